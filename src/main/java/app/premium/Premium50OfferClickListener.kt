/*
 * Turns taps on the half-price premium offer screen into analytics events, a close request and an
 * interstitial ad at PLACEMENT_PREMIUM_50, after which the screen pops off the back stack. Action
 * 0 is the cross button and logs two events. Any other action is the continue-with-ads path and
 * logs one. Otherwise both paths run the same steps in the same order.
 */
package app.premium

import android.view.View
import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdManager
import app.audio2.PLACEMENT_PREMIUM_50
import com.example.audioeditor.ui.fragments.premium.Premium50OfferFragment

class Premium50OfferClickListener(private val fragment: Premium50OfferFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("cross_button_click")
                fragment.mainActivity?.logAnalyticsEvent("50%_premium_close")
                // Set before the ad call, so the flag holds even when the activity is null or
                // showing the ad throws.
                fragment.setCloseRequested(true)

                val afterAd = { fragment.findNavController().popBackStack() }
                try {
                    val activity = fragment.activity
                    // With no activity no ad is shown and the callback never runs, so the screen
                    // stays open.
                    if (activity != null) {
                        InterstitialAdManager.showAd(
                            activity,
                            false,
                            PLACEMENT_PREMIUM_50,
                            {
                                // The callback can arrive after the fragment is detached, and
                                // findNavController would throw there, so the pop only happens
                                // while it is still added.
                                if (fragment.isAdded) {
                                    afterAd()
                                }
                            })
                    }
                } catch (e: Exception) {
                }
            } else -> {
                fragment.mainActivity?.logAnalyticsEvent("continue_with_ads_click")
                fragment.setCloseRequested(true)

                val afterAd = { fragment.findNavController().popBackStack() }
                try {
                    val activity = fragment.activity
                    if (activity != null) {
                        InterstitialAdManager.showAd(
                            activity,
                            false,
                            PLACEMENT_PREMIUM_50,
                            {
                                if (fragment.isAdded) {
                                    afterAd()
                                }
                            })
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
