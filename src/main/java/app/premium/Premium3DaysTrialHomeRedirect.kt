/*
 * Waits 50 ms and flags the interstitial as showing. Then, if the three-day trial screen is still
 * the current destination, it navigates to the home screen.
 */
package app.premium

import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdManager
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import kotlinx.coroutines.delay

internal suspend fun redirectToHomeAfterTrial(fragment: Premium3DaysTrialFragment) {
    delay(50)
    InterstitialAdManager.isShowing.value = true
    // A fragment without a NavController, such as one already detached, makes the redirect return
    // silently.
    val navController = try { fragment.findNavController() } catch (_: Exception) { return }
    val currentDestinationId = navController.currentDestination?.id
    if (currentDestinationId == R.id.premium3DaysTrialFragment) {
        navController.navigate(R.id.action_premium3DaysTrialFragment_to_homeScreenFragment, null, null)
    }
}
