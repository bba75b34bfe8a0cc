/*
 * Collects constraint states for one WorkSpec on the given dispatcher, and returns a Job that
 * stops tracking when cancelled.
 */
package selection.observers

import androidx.work.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.work.impl.model.WorkSpec

val TAG: String = Logger.tagWithPrefix("WorkConstraintsTracker")

fun trackConstraints(
    controllers: ConstraintControllers,
    workSpec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: WorkConstraintsListener
): Job {
    // The Job is standalone, so the coroutine belongs to no caller scope and runs until it is
    // cancelled.
    val job = Job()
    CoroutineScope(dispatcher + job).launch {
        ConstraintsFlowCollector(controllers, workSpec, listener).collect()
    }
    return job
}
