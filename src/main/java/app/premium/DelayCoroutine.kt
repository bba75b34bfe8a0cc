/*
 * Suspends the calling coroutine for 1.5 seconds without blocking its thread.
 */
package app.premium

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

class DelayCoroutine {
    suspend fun start() {
        delay(1500.milliseconds)
    }
}
