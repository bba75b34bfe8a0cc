/*
 * After a 50 ms pause, sets InterstitialAdManager.isShowing to true and navigates from the
 * A/B-test premium screen to home. It does nothing if the fragment has no NavController or that
 * screen is no longer current.
 */
package app.premium

import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdManager
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import kotlinx.coroutines.delay

suspend fun PremiumABTestHomeCoroutine(fragment: PremiumABTestFragment) {
    delay(50)
    InterstitialAdManager.isShowing.value = true
    val navController = try { fragment.findNavController() } catch (_: Exception) { return }
    val current = navController.currentDestination
    if (current != null && current.id == R.id.premiumABTestFragment) {
        navController.navigate(
            R.id.action_premiumABTestFragment_to_homeScreenFragment,
            null,
            null
        )
    }
}
