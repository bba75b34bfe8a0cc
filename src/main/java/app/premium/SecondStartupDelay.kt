package app.premium

import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Suspends the calling coroutine for 1500 milliseconds without blocking its thread.
 */
internal suspend fun secondStartupDelay() {
    delay(1500.toDuration(DurationUnit.MILLISECONDS))
}
