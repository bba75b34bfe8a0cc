// Stand-in for WorkManager 2.9's ConstraintController as R8 renamed it (hasConstraint became appliesTo; work-runtime 2.8.1 here has no flow form): one constraint over a tracker, decided by work-runtime's own controller and tracked as a flow of whether it holds work back.
package constraints

import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

abstract class ConstraintController<T>(
    @JvmField val tracker: ConstraintTracker<T>,
    private val controller: androidx.work.impl.constraints.controllers.ConstraintController<T>,
) {
    fun appliesTo(workSpec: WorkSpec): Boolean = controller.hasConstraint(workSpec)

    fun isConstrained(value: T): Boolean = controller.isConstrained(value)

    fun track(): Flow<Boolean> = callbackFlow {
        val listener = object : ConstraintListener<T> {
            override fun onConstraintChanged(newValue: T) {
                trySend(isConstrained(newValue))
            }
        }
        tracker.addListener(listener)
        awaitClose { tracker.removeListener(listener) }
    }
}
