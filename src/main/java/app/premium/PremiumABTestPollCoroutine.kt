package app.premium

import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import kotlinx.coroutines.delay

// For two seconds, keeps hiding the banner while no ad has been shown
suspend fun PremiumABTestFragment.PremiumABTestPollCoroutine() {
    val startTime = System.currentTimeMillis()
    val interval: Long = 200
    val duration: Long = 2000
    // Checks every 200 ms for 2000 ms, about ten checks; the loop always runs the full duration.
    while (System.currentTimeMillis() - startTime < duration) {
        if (!this@PremiumABTestPollCoroutine.isAdShown) mainActivity?.hideBannerPremium()
        delay(interval)
    }
}
