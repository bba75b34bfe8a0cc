package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Flow block: asks for a read when the current state is not an AudioItem, then emits the state flow through a mode 0 FlowOperator
class StateFlowCollector(@JvmField val stateHolder: StateHolder) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<Any?>
    ) = stateHolder.stateFlow.value.run {
        // Only a state that is not an AudioItem triggers the read request; offer does not suspend,
        // so this step never delays the emission below.
        if (this !is AudioItem) stateHolder.messages.offer(AppContextWrapper(this)) // Request a read of the current state
        // The current state is read once and passed into ValueTransform before the state flow is
        // wrapped, so downstream sees the flow through a mode 0 FlowOperator.
        qh.v(
                stateHolder.stateFlow,
                ValueTransform(this, null),
                0
            )
            .run { collector.emitAll(FlowOperator(this, 0)) }
    }
}
