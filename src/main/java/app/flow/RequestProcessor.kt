/*
 * Applies a request: a read calls readState depending on the current state, and a collect is
 * handed to collect.
 */
package app.flow

suspend fun RequestProcessor.applyRequest(req: FlowRequest) {
    if (req is ReadRequest) {
        when (val currentState = state.value) {
            is ValueState -> { /* no-op */ }
            is FinalState -> throw IllegalStateException("Can't read in final state.")
            is ErrorState -> if (currentState === req.state) readState()
            EmptyState -> readState()
        }
    } else if (req is CollectRequest) {
        collect(req)
    }
}
