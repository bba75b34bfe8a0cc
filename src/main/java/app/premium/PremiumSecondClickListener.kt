/*
 * Handles taps on the second premium screen, with the constructor mode choosing the button. Mode 0
 * logs cross_button_click, mode 1 continue_with_ads_click, and modes 2, 3 and any other value log
 * plan clicks. The first two modes mark the fragment pending and show an interstitial routed by
 * fragment.source. For onboarding they call InterstitialAdManager.showAd with a
 * PremiumSecondAdCallback; every other source goes through fragment.showInterstitialAd with a
 * PremiumSecondAfterAdAction whose mode encodes button and source. Plan buttons only log and call
 * selectPlan.
 */
package app.premium

import android.view.View
import app.ads.InterstitialAdManager
import app.audio2.AppUtils
import app.premium.PremiumSecondActions as PremiumSecondAfterAdAction
import app.premium.PremiumSecondObserver as PremiumSecondAdCallback
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment

class PremiumSecondClickListener(fragment: PremiumSecondFragment, mode: Int) : View.OnClickListener {
    val mode: Int
    val fragment: PremiumSecondFragment

    init {
        this.mode = mode
        this.fragment = fragment
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val activity = fragment.mainActivity
                if (activity != null) {
                    activity.logEvent("cross_button_click")
                }
                // Setting isPendingFlag stops PremiumSecondPollCoroutine from hiding the premium
                // banner on its later ticks. It is set before the ad is requested, so the flag is
                // already in place whatever the ad does.
                fragment.isPendingFlag = true
                val source = fragment.source
                if (source == "onboarding") {
                    try {
                        val activity = fragment.activity
                        // With no host activity no ad call is made, and exceptions thrown by
                        // showAd are swallowed.
                        if (activity != null) {
                            InterstitialAdManager.showAd(
                                activity,
                                false,
                                AppUtils.interstitialAdId,
                                PremiumSecondAdCallback(fragment, 0)
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                } else {
                    // Action modes by source for this button are "saved_recorder" 2,
                    // "saved_library" 3, and anything else, null included, 4. The continue button
                    // below uses 5, 6 and 7 for the same sources.
                    val source = fragment.source
                    if (source == "saved_recorder") {
                        fragment.showInterstitialAd(PremiumSecondAfterAdAction(fragment, 2))
                    } else {
                        val source = fragment.source
                        if (source == "saved_library") {
                            fragment.showInterstitialAd(PremiumSecondAfterAdAction(fragment, 3))
                        } else {
                            fragment.showInterstitialAd(PremiumSecondAfterAdAction(fragment, 4))
                        }
                    }
                }
                return
            }

            1 -> {
                val activity = fragment.mainActivity
                if (activity != null) {
                    activity.logEvent("continue_with_ads_click")
                }
                fragment.isPendingFlag = true
                val source = fragment.source
                if (source == "onboarding") {
                    try {
                        val activity = fragment.activity
                        if (activity != null) {
                            InterstitialAdManager.showAd(
                                activity,
                                false,
                                AppUtils.interstitialAdId,
                                PremiumSecondAdCallback(fragment, 1)
                            )
                        }
                    } catch (ignored: Exception) {
                    }
                } else {
                    val source = fragment.source
                    if (source == "saved_recorder") {
                        fragment.showInterstitialAd(PremiumSecondAfterAdAction(fragment, 5))
                    } else {
                        val source = fragment.source
                        if (source == "saved_library") {
                            fragment.showInterstitialAd(PremiumSecondAfterAdAction(fragment, 6))
                        } else {
                            fragment.showInterstitialAd(PremiumSecondAfterAdAction(fragment, 7))
                        }
                    }
                }
                return
            }

            2 -> {
                val activity = fragment.mainActivity
                if (activity != null) {
                    // The event name is lastScreen plus a suffix, so lastScreen "home" logs
                    // "home_premium_weekly_click". selectPlan receives the short names "weekly",
                    // "monthly" and "lifetime".
                    activity.logEvent(fragment.lastScreen + "_premium_weekly_click")
                }
                fragment.selectPlan("weekly")
                return
            }

            3 -> {
                val activity = fragment.mainActivity
                if (activity != null) {
                    activity.logEvent(fragment.lastScreen + "_premium_monthly_click")
                }
                fragment.selectPlan("monthly")
                return
            }

            else -> {
                // Any mode other than 0 to 3 lands here and selects lifetime.
                val activity = fragment.mainActivity
                if (activity != null) {
                    activity.logEvent(fragment.lastScreen + "_premium_lifetime_click")
                }
                fragment.selectPlan("lifetime")
                return
            }
        }
    }
}
