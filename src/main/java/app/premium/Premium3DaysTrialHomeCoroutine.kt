/*
 * Waits 50 ms, sets InterstitialAdManager.isShowing to true, then navigates from the three-day
 * trial screen to home if that screen is still current.
 */
package app.premium

import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdManager
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import kotlinx.coroutines.delay

suspend fun Premium3DaysTrialHomeCoroutine(fragment: Premium3DaysTrialFragment) {
    delay(50)
    InterstitialAdManager.isShowing.value = true
    // findNavController throws when the fragment is not hosted by a navigation host, for example
    // after detaching; the catch turns that into a quiet return.
    val navController = try { fragment.findNavController() } catch (_: Exception) { return }
    val current = navController.currentDestination
    if (current != null && current.id == R.id.premium3DaysTrialFragment) {
        navController.navigate(
            R.id.action_premium3DaysTrialFragment_to_homeScreenFragment,
            null,
            null
        )
    }
}
