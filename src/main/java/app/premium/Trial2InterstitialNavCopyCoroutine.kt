/*
 * Waits 50 ms and sets InterstitialAdManager.adFlowCompleted to true. It then navigates to the
 * home screen only if the three-day trial premium screen is still current, matching the coroutine
 * launched by Trial2EventListener.
 */
package app.premium

import app.ads.InterstitialAdManager
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import kotlinx.coroutines.delay
import navigation.NavigationHelper

suspend fun Premium3DaysTrial2Fragment.Trial2InterstitialNavCopyCoroutine() {
    delay(50)
    InterstitialAdManager.adFlowCompleted.value = true
    if (NavigationHelper.navController(
            this@Trial2InterstitialNavCopyCoroutine
        ).currentDestination?.id == R.id.premium3DaysTrial2Fragment
    ) {
        NavigationHelper.navController(this@Trial2InterstitialNavCopyCoroutine)
            .navigate(R.id.action_premium3DaysTrial2Fragment_to_homeScreenFragment, null, null)
    }
}
