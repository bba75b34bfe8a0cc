/*
 * Does the same as Trial2InterstitialNavCopyCoroutine: after a 50 ms delay it marks the ad flow
 * complete and leaves the trial screen for home, skipping navigation if another destination is
 * current.
 */
package app.premium

import app.ads.InterstitialAdManager
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import kotlinx.coroutines.delay
import navigation.NavigationHelper

suspend fun Premium3DaysTrial2Fragment.TrialCoroutine() {
    delay(50)
    InterstitialAdManager.adFlowCompleted.value = true
    if (NavigationHelper.navController(
            this@TrialCoroutine
        ).currentDestination?.id == R.id.premium3DaysTrial2Fragment
    ) {
        NavigationHelper.navController(this@TrialCoroutine)
            .navigate(R.id.action_premium3DaysTrial2Fragment_to_homeScreenFragment, null, null)
    }
}
