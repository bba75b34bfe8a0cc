/*
 * Handles interstitial-ad events and the purchase result for the A/B-test premium screen, with
 * behaviour chosen by the constructor mode. Modes 0 and 1 treat the invoked value as an ad event.
 * An impression hides the loading overlay, and any of six terminal events launches navigation on
 * the main thread. Every other mode treats the value as a premium flag and logs the bought plan.
 * While fragment.isPurchaseFlow is false, it also moves the screen's root view into a full-screen
 * dialog tied to a DispatchRunnable on the main looper. isPurchaseFlow is the fragment state that
 * keeps that dialog from being built twice.
 */
package app.premium

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import app.action.DeferredAction
import app.audio.selection.DismissActionListener
import app.databinding.PremiumAbTestBinding as PremiumABTestBinding
import tasks.runner.DispatchRunnable
import app.tasks.AlertDialogBuilder
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PremiumABTestAdCallback(fragment: PremiumABTestFragment, mode: Int) : (Any?) -> Any {
    val mode: Int
    val fragment: PremiumABTestFragment

    init {
        this.mode = mode
        this.fragment = fragment
    }

    fun onAdEvent(event: String) {
        when (mode) {
            0 -> {
                // The impression hides the loading layout before the terminal-event check.
                // binding!! throws if the fragment's binding is already null, and nothing here
                // catches it.
                val offer = event == "inter_impression"
                if (offer) {
                    val binding: PremiumABTestBinding = fragment.binding!!
                    AppUtils.hide(
                        binding.loadingLayout
                    )
                }
                when (event) {
                    "inter_fail_to_show", "inter_premium_user", "inter_capping_not_completed", "inter_no_internet", "inter_dismissed", "inter_ad_not_available" -> {
                        try {
                            CoroutineScope(Dispatchers.Main).launch {
                                abTestAdNavigation(fragment)
                            }
                        } catch (ignored: Exception) {
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                val offer = event == "inter_impression"
                if (offer) {
                    val binding: PremiumABTestBinding = fragment.binding!!
                    AppUtils.hide(
                        binding.loadingLayout
                    )
                }
                // Mode 1, the only other mode invoke routes to onAdEvent, goes home through
                // PremiumABTestHomeCoroutine, while mode 0 uses abTestAdNavigation.
                when (event) {
                    "inter_fail_to_show", "inter_premium_user", "inter_capping_not_completed", "inter_no_internet", "inter_dismissed", "inter_ad_not_available" -> {
                        try {
                            CoroutineScope(Dispatchers.Main).launch {
                                PremiumABTestHomeCoroutine(fragment)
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
            0 -> {
                onAdEvent(value as String)
                return Unit
            }

            1 -> {
                onAdEvent(value as String)
                return Unit
            }

            else -> {
                // This is a non-null cast, so a null or non-Boolean value throws here, outside any
                // try.
                val premium = value as Boolean
                if (premium) {
                    // The logged isPurchaseFlow is its value before this call sets it to true.
                    Log.d(
                        "AUDIO EDITOR TAG",
                        "setupViews: isPremium " + fragment.isPurchaseFlow
                    )
                    // Plan ids map to events as lastScreen plus a suffix: "lifetime_premium" gives
                    // _lifetime_purchased, "monthly-pro-package" gives _monthly_purchased and
                    // "weekly-pro-package" gives _weekly_purchased. Any other id logs nothing but
                    // still goes on to the dialog step.
                    if (fragment.selectedPlanId == "lifetime_premium") {
                        val activity = fragment.mainActivity
                        if (activity != null) {
                            val sb = StringBuilder()
                            sb.append(fragment.lastScreen)
                            sb.append("_lifetime_purchased")
                            activity.logEvent(sb.toString())
                        }
                    } else if (fragment.selectedPlanId == "monthly-pro-package") {
                        val activity = fragment.mainActivity
                        if (activity != null) {
                            val sb = StringBuilder()
                            sb.append(fragment.lastScreen)
                            sb.append("_monthly_purchased")
                            activity.logEvent(sb.toString())
                        }
                    } else if (fragment.selectedPlanId == "weekly-pro-package") {
                        val activity = fragment.mainActivity
                        if (activity != null) {
                            val sb = StringBuilder()
                            sb.append(fragment.lastScreen)
                            sb.append("_weekly_purchased")
                            activity.logEvent(sb.toString())
                        }
                    }
                    // isPurchaseFlow is set to true right after this block, so later true results
                    // only log and never rebuild the dialog.
                    if (!fragment.isPurchaseFlow) {
                        val context = fragment.context
                        // With no context the builder is null, so no dialog is created or shown
                        // and navigator becomes null. The root view is still detached and stored
                        // as rootLayout.
                        val builder = if (context != null) AlertDialogBuilder(
                            context,
                            R.style.FullScreenAlertDialogStyle
                        ) else null
                        // The root must leave its current parent before setView, because Android
                        // throws IllegalStateException when adding a view that already has a
                        // parent.
                        val parent = fragment.getViewModel().root.parent as? ViewGroup
                        parent?.removeView(fragment.getViewModel().root)
                        val viewModelRoot = fragment.getViewModel().root
                        builder?.setView(viewModelRoot)?.prepare()
                        val create = builder?.create()
                        fragment.navigator = create
                        fragment.rootLayout = viewModelRoot
                        val window = create?.getWindow()
                        if (window != null) {
                            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog window
                            // fills the screen in both directions.
                            window.setLayout(-1, -1)
                            window.setBackgroundDrawableResource(android.R.color.transparent)
                        }
                        // The IntRef, handler and runnable are shared. The runnable is posted now,
                        // and the dismiss listener and the cross-button action receive the same
                        // handler and runnable, so all three work on one instance.
                        val intRef = Ref.IntRef()
                        val handler = Handler(Looper.getMainLooper())
                        val dispatchRunnable = DispatchRunnable(intRef, fragment, handler, 9)
                        handler.post(dispatchRunnable)
                        val navigator = fragment.navigator
                        if (navigator != null) {
                            navigator.setOnDismissListener(
                                DismissActionListener(
                                    16,
                                    handler,
                                    dispatchRunnable,
                                    fragment
                                )
                            )
                        }
                        val ivCross = fragment.getViewModel().ivCross
                        // The DeferredAction is built and invoked afresh on each safe click of the
                        // cross.
                        AppUtils.setOnSafeClickListener(
                            ivCross,
                            { DeferredAction(17, handler, dispatchRunnable, fragment)() }
                        )
                        val navigator2 = fragment.navigator
                        if (navigator2 != null) {
                            // The dialog is shown only after its dismiss listener and the cross
                            // handler are attached.
                            navigator2.show()
                        }
                    }
                    fragment.isPurchaseFlow = true
                }
                return Unit
            }
        }
    }
}
