/*
 * One callable serves several observers on PremiumSecondFragment, selected by kind. Kinds 0 and 1
 * take interstitial event strings and record impressions on the fragment's adView. On an event
 * that ends the ad flow, kind 0 navigates home and kind 1 launches PremiumSecondDelayCoroutine.
 * Any other kind takes a Boolean premium status. When it is true, it logs the bought plan and, the
 * first time only, shows the viewModel root in a full-screen dialog that tries to load an ad.
 */
package app.premium

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.ads.InterstitialAdManager
import app.audio2.setOnClick
import app.audio2.trackImpression
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * invoke casts without checks: kinds 0 and 1 must receive Strings and other kinds Booleans, or a
 * ClassCastException is thrown.
 */
class PremiumSecondObserver(private val fragment: PremiumSecondFragment, private val kind: Int) : (Any?) -> Unit {
    private fun handleAdEvent(event: String) {
        val f = fragment
        when (kind) {
            0 -> {
                if (event == "inter_impression") {
                    // binding must be non-null when an impression arrives, since the !! throws
                    // otherwise.
                    trackImpression(f.binding!!.adView)
                }
                // any of these events ends the interstitial flow
                when (event) {
                    "inter_fail_to_show", "inter_premium_user", "inter_capping_not_completed", "inter_no_internet", "inter_dismissed", "inter_ad_not_available" -> {
                        try {
                            // Runs in a new main-thread coroutine 50 ms after the event. If the
                            // fragment has no NavController by then, the coroutine simply ends.
                            CoroutineScope(Dispatchers.Main).launch {
                                delay(50)
                                InterstitialAdManager.isAdShowing.value = true
                                val navController = try { f.findNavController() } catch (_: Exception) { return@launch }
                                // Navigating only while premiumSecondFragment is current keeps a
                                // repeated terminal event from firing the action twice. Navigating
                                // with an action the current destination lacks would throw.
                                if (navController.currentDestination?.id == R.id.premiumSecondFragment) {
                                    navController.navigate(
                                        R.id.action_premiumSecondFragment_to_homeScreenFragment,
                                        null, null
                                    )
                                }
                            }
                        } catch (_: Exception) {
                        }                    }
                    else -> {
                    }
                }
            }
            else -> {
                if (event == "inter_impression") {
                    trackImpression(f.binding!!.adView)
                }
                when (event) {
                    "inter_fail_to_show", "inter_premium_user", "inter_capping_not_completed", "inter_no_internet", "inter_dismissed", "inter_ad_not_available" -> {
                        try {
                            CoroutineScope(Dispatchers.Main).launch { PremiumSecondDelayCoroutine(f) }
                        } catch (_: Exception) {
                        }                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> handleAdEvent(obj as String)
            1 -> handleAdEvent(obj as String)
            else -> {
                val isPremium = obj as Boolean
                if (isPremium) {
                    val f = fragment
                    Log.d("AUDIO EDITOR TAG", "setupViews: isPremium " + f.isResumedOnce)
                    // "lifetime_premium", "monthly-pro-package" and "weekly-pro-package" map to
                    // the _lifetime, _monthly and _weekly purchase events. Any other id logs
                    // nothing.
                    if (f.selectedProductId == "lifetime_premium") {
                        f.mainActivity?.logAnalyticsEvent(f.lastScreen + "_lifetime_purchased")
                    } else if (f.selectedProductId == "monthly-pro-package") {
                        f.mainActivity?.logAnalyticsEvent(f.lastScreen + "_monthly_purchased")
                    } else if (f.selectedProductId == "weekly-pro-package") {
                        f.mainActivity?.logAnalyticsEvent(f.lastScreen + "_weekly_purchased")
                    }
                    // isResumedOnce becomes true after every premium value, so only the first true
                    // value opens the dialog. Later values only log the purchase.
                    if (!f.isResumedOnce) {
                        val anotherCardViewHolder =
                            f.context?.let { AlertDialog.Builder(it, R.style.FullScreenAlertDialogStyle) }
                        // The root is detached from its current parent first, because a view that
                        // already has a parent cannot be set as the dialog's content.
                        val anotherLayout = f.viewModel.root.parent as? ViewGroup
                        anotherLayout?.removeView(f.viewModel.root)
                        val anotherContentLayout = f.viewModel.root
                        anotherCardViewHolder?.setView(anotherContentLayout)

                        // Holds the AlertDialog, and is null when the fragment has no context.
                        f.navController = anotherCardViewHolder?.create()
                        f.rootLayout = anotherContentLayout
                        f.navController?.window?.apply {
                            setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        // The runnable is posted once and calls loadSimpleAd only while adLoaded
                        // is false. Dismissing the dialog or tapping the cross cancels it if it
                        // has not run yet.
                        var adLoaded = false
                        val handler = Handler(Looper.getMainLooper())
                        val runnable = Runnable {
                            if (!adLoaded) {
                                f.loadSimpleAd { success -> adLoaded = success }
                            }
                        }
                        handler.post(runnable)
                        f.navController?.setOnDismissListener {
                            handler.removeCallbacks(runnable)
                        }
                        f.viewModel.ivCross.setOnClick {
                            handler.removeCallbacks(runnable)
                            f.navController?.dismiss()
                        }
                        f.navController?.show()
                    }
                    f.isResumedOnce = true
                }
            }
        }
    }
}
