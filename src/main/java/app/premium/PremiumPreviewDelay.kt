/*
 * Suspends for 1500 milliseconds before the second premium screen reveals its delayed view.
 */
package app.premium

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun premiumPreviewDelay() {
    delay(1500.milliseconds)
}
