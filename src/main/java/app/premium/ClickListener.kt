/*
 * Handles taps on the premium A/B test screen, with the integer action fixed at construction
 * choosing the behaviour. Actions 0 and 1 (close and continue with ads) log their own analytics
 * event and set the fragment's isAdShown flag. They then show an interstitial and leave the screen
 * by a route picked from fragment.fromScreen. Action 2 selects the weekly plan, action 3 the
 * monthly plan, and any other value the lifetime plan, each after logging an event prefixed by
 * fragment.lastScreen. All state this listener reads or writes lives on the fragment.
 */
package app.premium

import android.view.View
import app.ads.InterstitialAdManager
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import navigation.NavigationHelper

/**
 * action is not checked against a range: 0 and 1 are the exit buttons, 2 is weekly, 3 is monthly,
 * and every other value, negative ones included, falls into the lifetime branch.
 */
class ClickListener(private val fragment: PremiumABTestFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                if (fragment.mainActivity != null) fragment.mainActivity!!.logAnalyticsEvent("cross_button_click");
                // Setting isAdShown before the ad is requested stops PremiumABTestPollCoroutine
                // from hiding the banner on its next 200 ms tick.
                fragment.isAdShown = true
                // Coming from onboarding, the interstitial is requested directly from
                // InterstitialAdManager, and what follows is left to PremiumABTestAdCallback,
                // which receives action code 0.
                if (fragment.fromScreen == "onboarding") {
                    try {
                        val activity = fragment.activity
                        // A detached fragment has a null activity, so the tap then only logs the
                        // event and sets the flag, and the screen stays open.
                        if (activity != null) {
                            InterstitialAdManager.showInterstitial(activity, false, AppUtils.premiumInterstitialConfig, PremiumABTestAdCallback(fragment, 0))
                        }
                    } catch (e: Exception) { }
                } else if (fragment.fromScreen == "saved_recorder") {
                    // The lambda first checks that the premium screen is still the current
                    // destination, so a late or repeated call does not pop some other screen.
                    fragment.showInterstitialAd {
                        try {
                            if (NavigationHelper.navController(fragment).currentDestination?.id == R.id.premiumABTestFragment) {
                                // Popping first removes the premium screen, so the recorder is
                                // pushed onto the screen that was beneath it rather than on top of
                                // the premium screen.
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.mainRecorderFragment, null, null)
                            }
                        } catch (e: Exception) { }
                    }
                } else if (fragment.fromScreen == "saved_library") {
                    fragment.showInterstitialAd {
                        try {
                            if (NavigationHelper.navController(fragment).currentDestination?.id == R.id.premiumABTestFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.libraryFragment, null, null)
                            }
                        } catch (e: Exception) { }
                    };
                } else {
                    // For any other fromScreen value the premium screen is only popped, which
                    // returns to the previous screen.
                    fragment.showInterstitialAd {
                        if (NavigationHelper.navController(fragment).currentDestination?.id == R.id.premiumABTestFragment) {
                            NavigationHelper.navController(fragment).popBackStack()
                        }
                    }
                }
            }

            // This uses the same routing as action 0; only the analytics event name and the code 1
            // given to PremiumABTestAdCallback differ.
            1 -> {
                if (fragment.mainActivity != null) fragment.mainActivity!!.logAnalyticsEvent("continue_with_ads_click");
                fragment.isAdShown = true
                if (fragment.fromScreen == "onboarding") {
                    try {
                        val activity = fragment.activity
                        if (activity != null) {
                            InterstitialAdManager.showInterstitial(activity, false, AppUtils.premiumInterstitialConfig, PremiumABTestAdCallback(fragment, 1))
                        }
                    } catch (e: Exception) { }
                } else if (fragment.fromScreen == "saved_recorder") {
                    fragment.showInterstitialAd {
                        try {
                            if (NavigationHelper.navController(fragment).currentDestination?.id == R.id.premiumABTestFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.mainRecorderFragment, null, null)
                            }
                        } catch (e: Exception) { }
                    }
                } else if (fragment.fromScreen == "saved_library") {
                    fragment.showInterstitialAd {
                        try {
                            if (NavigationHelper.navController(fragment).currentDestination?.id == R.id.premiumABTestFragment) {
                                NavigationHelper.navController(fragment).popBackStack()
                                NavigationHelper.navController(fragment).navigate(R.id.libraryFragment, null, null)
                            }
                        } catch (e: Exception) { }
                    };
                } else {
                    fragment.showInterstitialAd {
                        if (NavigationHelper.navController(fragment).currentDestination?.id == R.id.premiumABTestFragment) {
                            NavigationHelper.navController(fragment).popBackStack()
                        }
                    }
                }
            }

            2 -> {
                // The event name embeds lastScreen, so for example a lastScreen of "home" gives
                // home_premium_weekly_click.
                if (fragment.mainActivity != null) fragment.mainActivity!!.logAnalyticsEvent("${fragment.lastScreen}_premium_weekly_click")
                fragment.selectPlan("weekly")
            }

            3 -> {
                if (fragment.mainActivity != null) fragment.mainActivity!!.logAnalyticsEvent("${fragment.lastScreen}_premium_monthly_click")
                fragment.selectPlan("monthly")
            }

            else -> {
                if (fragment.mainActivity != null) fragment.mainActivity!!.logAnalyticsEvent("${fragment.lastScreen}_premium_lifetime_click")
                fragment.selectPlan("lifetime")
            }
        }
    }
}
