/*
 * Handles taps on the main premium screen by action code. Codes 1 and 2 pick the weekly and
 * monthly plans, and any code other than 0 to 2 picks lifetime. Each plan tap goes through
 * fragment.selectPlan and logs an event prefixed with fragment.lastScreen. Code 0, the cross
 * button, either opens a trial dialog or shows an interstitial chosen by fragment.fromScreen. The
 * dialog is stored on the fragment as cardViewHolder so its own cross button can dismiss it.
 */
package app.premium

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ads.InterstitialAdManager
import app.audio2.PLACEMENT_ONBOARDING
import app.audio2.setOnClick
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.PremiumNewFragment

class PremiumNewClickListener(private val fragment: PremiumNewFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("cross_button_click")

                // With a trial price available the trial dialog is offered, otherwise an interstitial is shown on leaving
                if (BillingHelper.weeklyTrialPrice.isNotEmpty() || BillingHelper.weeklyTrialPrice == "free" || BillingHelper.weeklyTrialPrice == "Free") {
                    // With no context the builder is null, and every dialog call below becomes a
                    // no-op through safe calls, so nothing is shown.
                    val dialogBuilder = fragment.context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
                    val another = fragment.dateHelper
                    val contentLayout = another.value.root
                    dialogBuilder?.setView(contentLayout)
                    fragment.cardViewHolder = dialogBuilder?.create()
                    fragment.contentLayout = contentLayout
                    another.value.subtitleText.setText("${BillingHelper.weeklyProPrice} ${fragment.getString(R.string.per_week_after_3_day_trial)}")

                    // Buying from the dialog selects the weekly plan, as action 1 does, but logs a
                    // _get_premium_click event instead.
                    another.value.btnGetPremium.setOnClick {
                        fragment.mainActivity?.logAnalyticsEvent(fragment.lastScreen + "_get_premium_click")
                        fragment.selectPlan("weekly")
                    }
                    another.value.ivCross.setOnClick {
                        fragment.cardViewHolder?.dismiss()
                    }

                    fragment.cardViewHolder?.show()
                } else {
                    // Set before any ad call, so it reads true even when no ad appears. While it
                    // is false, PremiumNewAdPollCoroutine keeps hiding the premium banner on each
                    // 200 ms tick.
                    fragment.isAdShown = true
                    if (fragment.fromScreen == "onboarding") {
                        try {
                            val activity = fragment.activity
                            if (activity != null) {
                                // Only the "inter_dismissed" result is logged here. Other results
                                // are ignored, and exceptions are swallowed.
                                InterstitialAdManager.showAd(activity, false, PLACEMENT_ONBOARDING)
                                { success ->
                                    if (success == "inter_dismissed") {
                                        fragment.mainActivity?.logAnalyticsEvent("onboarding_inter_dismissed")
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }
                    }
                    else if (fragment.fromScreen == "saved_recorder") {
                        // Saved-recorder, saved-library and any other source use
                        // fragment.showInterstitialAd and differ only in the dismiss event they
                        // log.
                        fragment.showInterstitialAd {
                            fragment.mainActivity?.logAnalyticsEvent("interstitial_saved_recorder_dismiss")
                        }
                    }
                    else if (fragment.fromScreen == "saved_library") {
                        fragment.showInterstitialAd {
                            fragment.mainActivity?.logAnalyticsEvent("interstitial_saved_library_dismiss")
                        }
                    }

                    else  {
                        fragment.showInterstitialAd () {
                            fragment.mainActivity?.logAnalyticsEvent("interstitial_premium_dismiss")
                        }
                    }
                }
            } 1 -> {
                fragment.mainActivity?.logAnalyticsEvent(fragment.lastScreen + "_premium_weekly_click")
                fragment.selectPlan("weekly")
            } 2 -> {
                fragment.mainActivity?.logAnalyticsEvent(fragment.lastScreen + "_premium_monthly_click")
                fragment.selectPlan("monthly")
            } else -> {
                fragment.mainActivity?.logAnalyticsEvent(fragment.lastScreen + "_premium_lifetime_click")
                fragment.selectPlan("lifetime")
            }
        }
    }
}
