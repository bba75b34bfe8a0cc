/*
 * Reacts to callbacks for the three-day trial premium screen, with the integer type choosing how
 * the single argument is read. Type 0 treats it as a purchase result: on true it logs a weekly or
 * weekly trial purchase event and shows the fragment's dialog once, guarded by fragment.flag. Any
 * other type treats it as an interstitial status string. For the listed end states it marks the ad
 * flow complete and moves to the home screen.
 */
package app.premium

import android.util.Log
import app.ads.InterstitialAdManager
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.NavigationHelper

class Trial2EventListener(private val fragment: Premium3DaysTrial2Fragment, private val type: Int) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (type) {
            0 -> {
                try {
                    // A non-Boolean argument throws ClassCastException here, which the surrounding
                    // catch swallows, and a false result does nothing.
                    if (p1 as Boolean) {
                        Log.d("AUDIO EDITOR TAG", "setupListeners: iebhgiregbrigbriegb")
                        if (!(BillingHelper.weeklyTrialPrice.length > 0) && BillingHelper.weeklyTrialPrice != "free" && BillingHelper.weeklyTrialPrice != "Free") {
                            if (fragment.mainActivity != null) fragment.mainActivity!!.logAnalyticsEvent("${fragment.lastScreen}_weekly_purchased");
                        } else {
                            if (fragment.mainActivity != null) fragment.mainActivity!!.logAnalyticsEvent("${fragment.lastScreen}_weekly_trial_purchased");
                        }
                        // flag makes the dialog appear only on the first true result; later
                        // results still log their event.
                        if (!fragment.flag) {
                            fragment.showDialog()
                        }
                        fragment.flag = true
                    }
                } catch (e: Exception) { }
            }

            else -> {
                // This cast sits outside any try, so a non-String argument escapes invoke, while
                // strings not listed below are ignored.
                when (p1 as String) {
                    "inter_fail_to_show", "inter_premium_user", "inter_capping_not_completed", "inter_no_internet",
                    "inter_dismissed", "inter_ad_not_available" -> {
                        try {
                            // Leaves the premium screen for home once the interstitial flow has ended
                            CoroutineScope(Dispatchers.Main).launch {
                                delay(50)
                                InterstitialAdManager.adFlowCompleted.value = true
                                if (NavigationHelper.navController(fragment).currentDestination?.id
                                    == R.id.premium3DaysTrial2Fragment
                                ) {
                                    NavigationHelper.navController(fragment).navigate(R.id.action_premium3DaysTrial2Fragment_to_homeScreenFragment, null, null)
                                }
                            }
                        } catch (e: Exception) { }
                    }
                }
            }
        }
    }
}
