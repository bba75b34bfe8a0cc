package app.premium

import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Suspends 1.5 seconds, and trial3DaysShowButton awaits it on Dispatchers.IO before showing
 * ivCross.
 */
internal suspend fun startupDelay() {
    delay(1500.toDuration(DurationUnit.MILLISECONDS))
}
