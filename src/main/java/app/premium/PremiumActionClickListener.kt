/*
 * Handles the premium screen's close clicks, where mode decides whether the click is logged.
 * Outside onboarding it pops the premium screen off the back stack. From onboarding it requests an
 * interstitial and passes the outcome to PremiumAdResultHandler with a matching mode, and that
 * handler then navigates home.
 */
package app.premium

import android.view.View
import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdManager
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.PremiumFragment

class PremiumActionClickListener(
    private val fragment: PremiumFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            // Only mode 0 logs cross_button_click, and only when the fragment has a main activity.
            0 -> {
                val f = fragment
                val activity = f.mainActivity
                if (activity != null) {
                    activity.logAnalyticsEvent("cross_button_click")
                }
                if (f.fromScreen != "onboarding") {
                    val navController = f.findNavController()
                    val currentDestination = navController.currentDestination?.id
                    // The destination check stops a repeated click from popping some screen other
                    // than the premium one.
                    if (currentDestination == R.id.premiumFragment) {
                        f.findNavController().popBackStack()
                    }
                } else {
                    // Any exception while requesting the ad is swallowed, so the click then leaves
                    // the user on this screen.
                    try {
                        val act = f.activity
                        if (act != null) {
                            InterstitialAdManager.showAd(act, false, AppUtils.premiumInterstitialConfig, PremiumAdResultHandler(f, 0))
                        }
                    } catch (e: Exception) {}
                }
            }
            else -> {
                // Every other mode acts like mode 0, minus the analytics event, and passes handler
                // mode 1.
                val f = fragment
                if (f.fromScreen != "onboarding") {
                    val navController = f.findNavController()
                    val currentDestination = navController.currentDestination?.id
                    if (currentDestination == R.id.premiumFragment) {
                        f.findNavController().popBackStack()
                    }
                } else {
                    try {
                        val act = f.activity
                        if (act != null) {
                            InterstitialAdManager.showAd(act, false, AppUtils.premiumInterstitialConfig, PremiumAdResultHandler(f, 1))
                        }
                    } catch (e: Exception) {}
                }
            }
        }
    }
}
