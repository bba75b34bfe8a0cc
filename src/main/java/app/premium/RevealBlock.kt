package app.premium

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Fixed 1500 ms wait before the offer screen reveals its main layout, as the other paywalls wait.
 */
internal suspend fun RevealBlock() {
    // Cancelling the calling coroutine ends the wait early with CancellationException.
    delay(1500.milliseconds)
}
