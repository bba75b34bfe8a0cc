/*
 * Bundles a suspend handler, a deferred source, a StoreState and the caller's coroutine context
 * into one FlowRequest.
 */
package app.flow

import kotlinx.coroutines.CompletableDeferred
import kotlin.coroutines.CoroutineContext

class CollectRequest(
    val handler: suspend (Any?) -> Any?,
    val source: CompletableDeferred<Any?>,
    val state: StoreState,
    val callerContext: CoroutineContext
) : FlowRequest()
