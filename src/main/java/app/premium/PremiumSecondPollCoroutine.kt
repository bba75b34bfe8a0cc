package app.premium

import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import kotlinx.coroutines.delay

// Hides the premium banner every 200 ms for two seconds unless the screen is being left
suspend fun PremiumSecondPollCoroutine(fragment: PremiumSecondFragment) {
    // Measured by elapsed wall time, so the loop runs about ten times: 2000 ms divided by 200 ms.
    val start = System.currentTimeMillis()
    val interval = 200L
    val timeout = 2000L
    while (System.currentTimeMillis() - start < timeout) {
        if (!fragment.isPendingFlag) {
            val activity = fragment.mainActivity
            if (activity != null) {
                activity.hideBannerPremium()
            }
        }
        delay(interval)
    }
}
