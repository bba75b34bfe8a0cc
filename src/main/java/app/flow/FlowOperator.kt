package app.flow

import app.transform.CombineTransform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import ads.mediation.r5_2

// Flow whose behaviour depends on mode: 0 collects the source flow through a wrapping collector,
// 1 combines an array of flows, 2 emits the stored value, 3 runs a flow block
class FlowOperator(@JvmField val source: Any?, @JvmField val mode: Int) : Flow<Any?> {

    /**
     * Secondary constructor stores the block as source with mode 3, so collect routes it through
     * the else branch and flow().
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 3)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Any mode other than 0, 1 or 2 falls into the else branch, which casts source to a flow
        // block; a wrong mode fails there with a ClassCastException.
        when (mode) {
            0 -> (source as Flow<Any?>).collect(RecorderStateCollector(collector, 0)) // Wraps the downstream collector
            1 -> {
                // Combines the flows of the array into the collector
                val flows = source as Array<Flow<Any?>>
                r5_2.z(ArrayCombiner(flows, 6), CombineTransform(0, null), collector, flows)
            }
            2    -> collector.emit(value = source) // Emits the stored value
            else -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector) // Runs the block with a safe collector
        }
    }
}
