package app.premium

import com.example.audioeditor.ui.fragments.premium.PremiumNewFragment
import kotlinx.coroutines.delay

suspend fun PremiumNewFragment.PremiumNewAdPollCoroutine() {

    // 2000 / 200 gives about ten checks. The loop ends at the timeout whether or not an ad was
    // shown.
    val pollInterval = 200L   // check every 200ms
    val timeoutMs = 2000L     // maximum total wait time

    val startTime = System.currentTimeMillis()

    while ((System.currentTimeMillis() - startTime) < timeoutMs) {
        // keep the premium banner hidden as long as no ad has been shown
        if(!isAdShown) {
            mainActivity?.hideBannerPremium()
        }

        delay(pollInterval)
    }
}
