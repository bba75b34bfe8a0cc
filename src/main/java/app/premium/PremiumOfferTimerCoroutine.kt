/*
 * For about two seconds of wall-clock time, polls every 200 ms and hides the main activity's
 * premium banner whenever the offer fragment is not active.
 */
package app.premium

import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment
import kotlinx.coroutines.delay

class PremiumOfferTimerCoroutine(
    private val fragment: PremiumOfferFragment,
) {
    // Hides the premium banner every 200 ms for two seconds.
    suspend fun startTimer() {
        val startTime = System.currentTimeMillis()
        val timeoutMillis = 2000L
        while (true) {
            val f = fragment
            if (System.currentTimeMillis() - startTime >= timeoutMillis) {
                break
            }
            // When isActive is true, a tick skips the hide but still waits and still counts toward
            // the two-second limit.
            if (!f.isActive) {
                f.mainActivity?.hideBannerPremium()
            }
            delay(200L)
        }
    }
}
