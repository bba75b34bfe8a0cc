/*
 * Pauses 50 ms and marks InterstitialAdManager.isShowing true, then moves the three-day trial
 * screen to the home screen. If findNavController throws, for example when no NavController can be
 * found for the fragment, it returns without navigating.
 */
package app.premium

import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdManager
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import kotlinx.coroutines.delay

// Navigates home only while this fragment is still the current destination.
internal suspend fun trial3DaysAdNavigation(fragment: Premium3DaysTrialFragment) {
    delay(50L)
    InterstitialAdManager.isShowing.value = true
    val navController = try { fragment.findNavController() } catch (_: Exception) { return }
    val destination = navController.currentDestination
    // Navigation happens only from premium3DaysTrialFragment. From any other destination this
    // action might not resolve and navigate would throw.
    if (destination != null && destination.id == R.id.premium3DaysTrialFragment) {
        navController.navigate(
            R.id.action_premium3DaysTrialFragment_to_homeScreenFragment,
            null,
            null
        )
    }
}
