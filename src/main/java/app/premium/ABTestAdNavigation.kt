/*
 * Waits 50 ms, sets InterstitialAdManager.isShowing to true, then leaves the A/B premium screen
 * for the home screen. If findNavController throws, it returns without navigating.
 */
package app.premium

import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdManager
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import kotlinx.coroutines.delay

// Navigates home only while this fragment is still the current destination.
internal suspend fun abTestAdNavigation(fragment: PremiumABTestFragment) {
    delay(50L)
    InterstitialAdManager.isShowing.value = true
    val navController = try { fragment.findNavController() } catch (_: Exception) { return }
    val destination = navController.currentDestination
    // navigate throws when the action cannot be resolved from the current destination, and this id
    // check keeps that call from being made.
    if (destination != null && destination.id == R.id.premiumABTestFragment) {
        navController.navigate(
            R.id.action_premiumABTestFragment_to_homeScreenFragment,
            null,
            null
        )
    }
}
