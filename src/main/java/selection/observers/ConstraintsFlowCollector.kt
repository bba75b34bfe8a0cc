/*
 * Tracks every controller that applies to one WorkSpec and passes the combined list of their
 * latest states to a SelectionCollector of mode 0.
 */
package selection.observers

import constraints.ConstraintController
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.work.impl.model.WorkSpec

class ConstraintsFlowCollector(
    private val controllers: ConstraintControllers,
    private val spec: WorkSpec,
    private val listener: WorkConstraintsListener,
) {
    suspend fun collect() {
        val constraintTypeList = controllers.controllers!!
            .map { it as ConstraintController<*> }
            .filter { it.appliesTo(spec) }

        // Consecutive equal state lists are dropped, so the collector sees only changes.
        combine(constraintTypeList.map { it.track() }) { it.toList() }
            .distinctUntilChanged()
            .collect(SelectionCollector(0, listener, spec))
    }
}
