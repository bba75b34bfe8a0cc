/*
 * Routes interstitial-ad outcomes and a purchase result for the three-day trial screen, with the
 * constructor mode choosing the behaviour. Callers invoke it as an (Any?) -> Any function, passing
 * either an ad event string or a premium flag. Modes 0, 1, 2, and any mode other than 3, forward
 * the string to onAdEvent, which launches a main-thread navigation coroutine once the ad flow
 * ends. Mode 3 logs an analytics event for a weekly purchase. Every path returns Unit.
 */
package app.premium

import android.util.Log
import app.audio2.AppUtils
import billing.BillingHelper
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrialFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Premium3DaysTrialAdCallback(fragment: Premium3DaysTrialFragment, mode: Int) : (Any?) -> Any {
    val mode: Int
    val fragment: Premium3DaysTrialFragment

    init {
        this.mode = mode
        this.fragment = fragment
    }

    /**
     * Only the six listed events start navigation; any other event, such as an impression, is
     * ignored. The mode picks the target: 0 trial3DaysAdNavigation, 1
     * Premium3DaysTrialHomeCoroutine, 2 Premium3DaysTrialExitCoroutine, and any other value
     * redirectToHomeAfterTrial.
     */
    fun onAdEvent(event: String) {
        when (mode) {
            0 -> {
                when (event) {
                    "inter_fail_to_show", "inter_premium_user", "inter_capping_not_completed", "inter_no_internet", "inter_dismissed", "inter_ad_not_available" -> {
                        try {
                            // A new scope on Dispatchers.Main is created for each event, so the
                            // navigation suspend functions run on the main thread, where
                            // NavController must be used.
                            CoroutineScope(Dispatchers.Main).launch {
                                trial3DaysAdNavigation(
                                    fragment
                                )
                            }
                        } catch (ignored: Exception) {
                        }
                    }

                    else -> {}
                }
            }

            1 -> {
                when (event) {
                    "inter_fail_to_show", "inter_premium_user", "inter_capping_not_completed", "inter_no_internet", "inter_dismissed", "inter_ad_not_available" -> {
                        try {
                            CoroutineScope(Dispatchers.Main).launch {
                                Premium3DaysTrialHomeCoroutine(
                                    fragment
                                )
                            }
                        } catch (ignored: Exception) {
                        }
                    }

                    else -> {}
                }
            }

            2 -> {
                when (event) {
                    "inter_fail_to_show", "inter_premium_user", "inter_capping_not_completed", "inter_no_internet", "inter_dismissed", "inter_ad_not_available" -> {
                        try {
                            CoroutineScope(Dispatchers.Main).launch {
                                Premium3DaysTrialExitCoroutine(
                                    fragment
                                )
                            }
                        } catch (ignored: Exception) {
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                when (event) {
                    "inter_fail_to_show", "inter_premium_user", "inter_capping_not_completed", "inter_no_internet", "inter_dismissed", "inter_ad_not_available" -> {
                        try {
                            CoroutineScope(Dispatchers.Main).launch {
                                redirectToHomeAfterTrial(
                                    fragment
                                )
                            }
                        } catch (ignored: Exception) {
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun invoke(value: Any?): Any {
        when (mode) {
            0, 1, 2 -> {
                // Here value must be a String; any other type throws ClassCastException, which
                // nothing in this method catches.
                onAdEvent(value as String)
                return Unit
            }

            3 -> {
                // A null flag makes isPremium!! throw inside the try, and that exception is
                // swallowed, so null ends like false with nothing logged.
                val isPremium = value as Boolean?
                try {
                    if (!isPremium!!) {
                        return Unit
                    }
                    Log.d("AUDIO EDITOR TAG", "setupListeners: iebhgiregbrigbriegb")
                    // Worked cases: an empty weekly trial price string logs lastScreen +
                    // "_weekly_purchased", and any non-empty price, "free" included, logs
                    // "_weekly_trial_purchased". With lastScreen "home" and price "$0.99" the
                    // event is "home_weekly_trial_purchased".
                    val length = BillingHelper.getWeeklyTrialPrice().length
                    val hasTrialPrice = length > 0
                    if (!hasTrialPrice && BillingHelper.getWeeklyTrialPrice() != "free" && BillingHelper.getWeeklyTrialPrice() != "Free") {
                        // No event is logged when the fragment has no mainActivity.
                        val activity = fragment.mainActivity
                        if (activity != null) {
                            val sb = StringBuilder()
                            sb.append(fragment.lastScreen)
                            sb.append("_weekly_purchased")
                            activity.logEvent(sb.toString())
                        }
                    } else {
                        val activity = fragment.mainActivity
                        if (activity != null) {
                            val sb = StringBuilder()
                            sb.append(fragment.lastScreen)
                            sb.append("_weekly_trial_purchased")
                            activity.logEvent(sb.toString())
                        }
                    }
                } catch (ignored: Exception) {
                }
                return Unit
            }

            else -> {
                // Any mode other than 0 to 3 is treated as an ad-event mode; inside onAdEvent it
                // falls to the else branch, which runs redirectToHomeAfterTrial.
                onAdEvent(value as String)
                return Unit
            }
        }
    }
}
