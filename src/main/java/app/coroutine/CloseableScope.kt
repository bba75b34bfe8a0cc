/*
 * Coroutine scope usable with use blocks; closing cancels the context's Job, if any, with its
 * children.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class CloseableScope(
    override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {

    override fun close() {
        coroutineContext.cancel(null)
    }
}
