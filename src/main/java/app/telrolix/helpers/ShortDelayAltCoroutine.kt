/*
 * Suspends the calling coroutine for 500 milliseconds and does nothing else.
 */
package app.telrolix.helpers

import kotlinx.coroutines.delay

class ShortDelayAltCoroutine {
    suspend fun run() {
        delay(500)
    }
}
