/*
 * Navigation helper that sends the second premium fragment to the home screen through its
 * NavController, and leaves a detached fragment or an already changed screen alone.
 */
package app.premium

import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdManager
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import kotlinx.coroutines.delay

/**
 * After the continue-with-ads interstitial from onboarding: a 50 ms pause, the ad flag, then home,
 * only while the second premium screen is still current.
 */
suspend fun PremiumSecondDelayCoroutine(fragment: PremiumSecondFragment) {
    delay(50)
    InterstitialAdManager.isAdShowing.value = true
    // findNavController throws when the fragment is no longer in a NavHost, for example after it
    // was detached during the delay. The step then just ends.
    val navController = try { fragment.findNavController() } catch (_: Exception) { return }
    // Checking the destination keeps a late or repeated call from firing an action that the
    // current screen does not own.
    if (navController.currentDestination?.id == R.id.premiumSecondFragment) {
        navController.navigate(R.id.action_premiumSecondFragment_to_homeScreenFragment, null, null)
    }
}
