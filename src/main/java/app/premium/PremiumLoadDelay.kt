/*
 * Suspends the caller for 1500 milliseconds before the trial screen's delayed view appears.
 */
package app.premium

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun premiumLoadDelay() {
    delay(1500.milliseconds)
}
