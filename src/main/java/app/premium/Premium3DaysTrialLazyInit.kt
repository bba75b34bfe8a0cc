/*
 * Builds the three-day trial fragment's lazily created values, chosen by mode: the screen binding,
 * the premium badge and try-premium dialog bindings, a ContextHolder, or an action that starts the
 * weekly subscription purchase. Results are typed Any?, so a caller must cast to the type its mode
 * yields. The purchase mode yields Unit.
 */
package app.premium

import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.ContextHolder
import app.databinding.DialogPremiumBadgeBinding
import app.databinding.DialogTryPremiumBinding
import app.databinding.FragmentPremium3DaysTrial2Binding as Premium3DaysTrialBinding
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Lambda

class Premium3DaysTrialLazyInit(
    val fragment: Premium3DaysTrial2Fragment,
    val mode: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? =
        when (mode) {
            0 -> {
                // Inflating without a parent returns the layout's root itself, detached, so it can
                // be bound directly.
                val view = fragment.layoutInflater.inflate(R.layout.fragment_premium3_days_trial2, null, false)
                // Builds the exception thrown for an absent view, naming the view by its resource
                // name rather than its numeric id.
                fun missing(id: Int): NullPointerException =
                    NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
                // Every view of the layout must be present, even those the binding does not keep.
                val btnStart = ViewBindings.findChildViewById<View>(view, R.id.btnStart) as TextView? ?: throw missing(R.id.btnStart)
                ViewBindings.findChildViewById<View>(view, R.id.cl) as ConstraintLayout? ?: throw missing(R.id.cl)
                ViewBindings.findChildViewById<View>(view, R.id.imageView4) as ImageView? ?: throw missing(R.id.imageView4)
                val ivCross = ViewBindings.findChildViewById<View>(view, R.id.ivCross) as ImageView? ?: throw missing(R.id.ivCross)
                ViewBindings.findChildViewById<View>(view, R.id.llPrice) as LinearLayout? ?: throw missing(R.id.llPrice)
                ViewBindings.findChildViewById<View>(view, R.id.materialCardView2) as MaterialCardView? ?: throw missing(R.id.materialCardView2)
                val scroll = ViewBindings.findChildViewById<View>(view, R.id.scroll) as ScrollView? ?: throw missing(R.id.scroll)
                // The root is cast directly, so a layout whose top view is not a ConstraintLayout
                // fails here with ClassCastException instead of the NullPointerException used for
                // children.
                val root = view as ConstraintLayout
                ViewBindings.findChildViewById<View>(view, R.id.textView4) as TextView? ?: throw missing(R.id.textView4)
                ViewBindings.findChildViewById<View>(view, R.id.textView7) as TextView? ?: throw missing(R.id.textView7)
                val tvFreeTrial = ViewBindings.findChildViewById<View>(view, R.id.tvFreeTrial) as TextView? ?: throw missing(R.id.tvFreeTrial)
                val tvPrice = ViewBindings.findChildViewById<View>(view, R.id.tvPrice) as TextView? ?: throw missing(R.id.tvPrice)
                ViewBindings.findChildViewById<View>(view, R.id.tvSubscriptionText) as TextView? ?: throw missing(R.id.tvSubscriptionText)
                Premium3DaysTrialBinding.bind(root)
            }
            1 -> DialogPremiumBadgeBinding.inflate(fragment.layoutInflater)
            2 -> {
                val f = fragment
                // The analytics event is logged before the activity check, so it is sent even when
                // the fragment is detached and no purchase starts.
                f.mainActivity?.logAnalyticsEvent("start_trial_btn")
                if (f.activity != null) {
                    // Exceptions thrown while starting the purchase are caught and dropped, so
                    // this branch still ends by returning Unit.
                    try {
                        f.activity?.let { activity ->
                            val billingRepository = BillingHelper.billingRepository
                            // Starts the subscription with the weekly trial offer unless no trial price is known.
                            if (BillingHelper.getWeeklyTrialPrice().isNotEmpty() || BillingHelper.getWeeklyTrialPrice() == "free" || BillingHelper.getWeeklyTrialPrice() == "Free") {
                                // The product id is the same in both branches; only this one
                                // passes the weeklytrial offer id.
                                BillingHelper.launchPurchase(activity, "weekly-pro-package", "weeklytrial")
                            } else {
                                BillingHelper.launchPurchase(activity, "weekly-pro-package", "")
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                // Unit is returned explicitly so this branch also yields a value for the Any?
                // result.
                Unit
            }
            // Null when the fragment has no context, for example once it is detached.
            3 -> fragment.context?.let { ContextHolder(it) }
            else -> DialogTryPremiumBinding.inflate(fragment.layoutInflater)
        }
}
