/*
 * Keeps asking the fragment's mainActivity to hide the premium banner for about two seconds from
 * the start time. Calls are skipped while mainActivity is null.
 */
package app.premium

import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import kotlinx.coroutines.delay

// Calls the activity every 200 ms until two seconds have passed.
internal suspend fun trial3DaysTimerCoroutine(fragment: Premium3DaysTrialFragment) {
    val t = System.currentTimeMillis()
    val duration = 200L
    val actionDelayMs = 2000L
    // Elapsed time is checked before each call, so roughly ten calls run, at about 0, 200 and so
    // on up to 1800 ms.
    while (System.currentTimeMillis() - t < actionDelayMs) {
        val mainActivity = fragment.mainActivity
        mainActivity?.hideBannerPremium()
        delay(duration)
    }
}
