/*
 * Cancels the shared activeJob, if there is one, and suspends until it has finished.
 */
package app.context

import common.activeJob
import kotlinx.coroutines.CancellationException

suspend fun cancelJob() {
    activeJob?.cancel(null as CancellationException?)

    activeJob?.let {
        it.cancel(null as CancellationException?)
        it.join()
    }
}
