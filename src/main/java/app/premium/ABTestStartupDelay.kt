package app.premium

import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Suspends for 1.5 seconds, and abTestShowButton waits on it before revealing ivCross.
 */
internal suspend fun aBTestStartupDelay() {
    delay(1500.toDuration(DurationUnit.MILLISECONDS))
}
