package app.premium

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.context.ContextHolder
import app.databinding.DialogPremiumBadgeBinding
import app.databinding.DialogTryPremiumBinding
import app.databinding.Premium3DaysTrialBinding
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.Premium3DaysTrial2Fragment
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Lambda

/**
 * Lazy factory keyed by mode: 0, 1 and 4+ build bindings, 2 starts the trial subscription, 3 wraps
 * the context.
 */
class Premium3DaysTrialLazyInit(
    val fragment: Premium3DaysTrial2Fragment,
    val mode: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? =
        when (mode) {
            0 -> {
                // Inflated with no parent; the root must be a ConstraintLayout or the cast below
                // throws.
                val view = fragment.layoutInflater.inflate(R.layout.fragment_premium3_days_trial2, null, false)
                fun missing(id: Int): NullPointerException =
                    NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
                // Every view of the layout must be present, even those the binding does not keep.
                val btnStart = b6.a_2.h(R.id.btnStart, view) as TextView? ?: throw missing(R.id.btnStart)
                b6.a_2.h(R.id.cl, view) as ConstraintLayout? ?: throw missing(R.id.cl)
                b6.a_2.h(R.id.imageView4, view) as ImageView? ?: throw missing(R.id.imageView4)
                val ivCross = b6.a_2.h(R.id.ivCross, view) as ImageView? ?: throw missing(R.id.ivCross)
                b6.a_2.h(R.id.llPrice, view) as LinearLayout? ?: throw missing(R.id.llPrice)
                b6.a_2.h(R.id.materialCardView2, view) as MaterialCardView? ?: throw missing(R.id.materialCardView2)
                val scroll = b6.a_2.h(R.id.scroll, view) as ScrollView? ?: throw missing(R.id.scroll)
                val root = view as ConstraintLayout
                b6.a_2.h(R.id.textView4, view) as TextView? ?: throw missing(R.id.textView4)
                b6.a_2.h(R.id.textView7, view) as TextView? ?: throw missing(R.id.textView7)
                val tvFreeTrial = b6.a_2.h(R.id.tvFreeTrial, view) as TextView? ?: throw missing(R.id.tvFreeTrial)
                val tvPrice = b6.a_2.h(R.id.tvPrice, view) as TextView? ?: throw missing(R.id.tvPrice)
                b6.a_2.h(R.id.tvSubscriptionText, view) as TextView? ?: throw missing(R.id.tvSubscriptionText)
                // The root appears twice in the binding, as its root and as the layout itself.
                Premium3DaysTrialBinding(root, btnStart, ivCross, scroll, root, tvFreeTrial, tvPrice)
            }
            1 -> DialogPremiumBadgeBinding.inflate(fragment.layoutInflater)
            2 -> {
                val f = fragment
                // Logged before the activity check, so a tap is counted even when billing is not
                // launched.
                f.mainActivity?.logAnalyticsEvent("start_trial_btn")
                if (f.activity != null) {
                    try {
                        f.activity?.let { activity ->
                            val billingRepository = BillingHelper.billingRepository
                            // Starts the subscription with the weekly trial offer unless no trial price is known.
                            if (BillingHelper.getWeeklyTrialPrice().isNotEmpty() || BillingHelper.getWeeklyTrialPrice() == "free" || BillingHelper.getWeeklyTrialPrice() == "Free") {
                                // Any non-empty trial price selects the trial offer, and an empty
                                // one falls back to an empty offer id.
                                BillingHelper.launchSubscription(activity, "weekly-pro-package", "weeklytrial")
                            } else {
                                BillingHelper.launchSubscription(activity, "weekly-pro-package", "")
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                // Mode 2 returns Unit, not a binding.
                Unit
            }
            3 -> fragment.context?.let { ContextHolder(it) }
            else -> DialogTryPremiumBinding.inflate(fragment.layoutInflater)
        }
}
