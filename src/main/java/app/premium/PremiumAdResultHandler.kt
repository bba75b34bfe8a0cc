/*
 * Routes navigation from the premium screen once a callback result arrives. Modes 0 and 1 expect a
 * String ad event and go home on any listed outcome. Other modes expect a Boolean: when true, they
 * go home if the user came from onboarding and pop back otherwise.
 */
package app.premium

import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.PremiumFragment

class PremiumAdResultHandler(
    private val fragment: PremiumFragment,
    private val mode: Int
) : (Any?) -> Unit {

    /**
     * Each listed event leads home, whether the ad showed, failed or was skipped. Other strings do
     * nothing, and navigation exceptions are swallowed.
     */
    fun onAdResult(event: String) {
        when (event) {
            "inter_fail_to_show", "inter_premium_user", "inter_capping_not_completed", "inter_no_internet", "inter_impression", "inter_ad_not_available" -> {
                try {
                    val navController = fragment.findNavController()
                    val currentDestination = navController.currentDestination?.id
                    if (currentDestination == R.id.premiumFragment) {
                        fragment.findNavController()
                            .navigate(R.id.action_premiumFragment_to_homeScreenFragment, null, null)
                    }
                } catch (e: Exception) {}
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (mode) {
            // Modes 0 and 1 are the ones PremiumActionClickListener creates.
            0, 1 -> {
                onAdResult(p1 as String)
                return
            }
        }
        // A false result leaves the screen unchanged. This branch has no try, so navigation
        // exceptions reach the caller.
        if (p1 as Boolean) {
            if (fragment.fromScreen == "onboarding") {
                val navController = fragment.findNavController()
                val currentDestination = navController.currentDestination?.id
                if (currentDestination == R.id.premiumFragment) {
                    fragment.findNavController()
                        .navigate(R.id.action_premiumFragment_to_homeScreenFragment, null, null)
                }
            } else {
                val navController = fragment.findNavController()
                val currentDestination = navController.currentDestination?.id
                if (currentDestination == R.id.premiumFragment) {
                    fragment.findNavController().popBackStack()
                }
            }
        }
    }
}
