/*
 * Keeps hiding the main activity's premium banner for a short window after the trial screen
 * starts. The window is timed on the wall clock rather than by counting iterations.
 */
package app.premium

import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import kotlinx.coroutines.delay

class Premium3DaysTrialTimerCoroutine(
    private val fragment: Premium3DaysTrial2Fragment,
) {
    // Hides the premium banner every 200 ms for two seconds.
    suspend fun startTimer() {
        val startTime = System.currentTimeMillis()
        val timeoutMillis = 2000L
        while (true) {
            val f = fragment
            // Elapsed time is checked before hiding, so the first hide happens at once. With 200
            // ms delays the hide runs about ten times, at roughly 0, 200 and so on up to 1800 ms.
            // A null mainActivity skips the hide without ending the loop.
            if (System.currentTimeMillis() - startTime >= timeoutMillis) {
                break
            }
            f.mainActivity?.hideBannerPremium()
            delay(200L)
        }
    }
}
