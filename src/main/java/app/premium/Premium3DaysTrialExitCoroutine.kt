/*
 * After a 50 ms pause, sets InterstitialAdManager.isShowing to true and moves from the three-day
 * trial screen to home.
 */
package app.premium

import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdManager
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import kotlinx.coroutines.delay

suspend fun Premium3DaysTrialExitCoroutine(fragment: Premium3DaysTrialFragment) {
    delay(50)
    InterstitialAdManager.isShowing.value = true
    val navController = try { fragment.findNavController() } catch (_: Exception) { return }
    val current = navController.currentDestination
    // The destination check stops a repeated call, or a call made after the user already left,
    // from running an action the current destination lacks, which NavController rejects by
    // throwing.
    if (current != null && current.id == R.id.premium3DaysTrialFragment) {
        navController.navigate(
            R.id.action_premium3DaysTrialFragment_to_homeScreenFragment,
            null,
            null
        )
    }
}
