/*
 * Supplies the premium offer fragment's lazily built values and click actions, chosen by the mode
 * given at construction. Mode 0 inflates and checks the offer screen layout, and mode 1 inflates
 * the premium badge dialog. Modes 2 to 5 run onAction and yield Unit, and every other mode wraps
 * the context in a ContextHolder. onAction reads and writes the fragment's binding and isLoading
 * flag, and launches purchase and trial coroutines in the fragment's lifecycleScope. Mode 2
 * therefore needs the fragment's binding to exist already.
 */
package app.premium

import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.context.ContextHolder
import app.databinding.DialogPremiumBadgeBinding
import app.databinding.FragmentPremiumOfferBinding as PremiumOfferBinding
import app.audio2.AppUtils
import billing.BillingHelper
import com.airbnb.lottie.LottieAnimationView
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.PremiumOfferFragment
import com.google.android.material.card.MaterialCardView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class PremiumOfferLazyInit(
    val fragment: PremiumOfferFragment,
    val mode: Int,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? =
        when (mode) {
            0 -> {
                // Inflating without a parent returns the layout's root itself, detached, so it can
                // be bound directly.
                val view = fragment.layoutInflater.inflate(R.layout.fragment_premium_offer, null, false)
                // Builds the exception thrown for an absent view, naming the view by its resource
                // name rather than its numeric id.
                fun missing(id: Int): NullPointerException =
                    NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
                // Every view of the layout must be present, even those the binding does not keep.
                val blackView = ViewBindings.findChildViewById<View>(view, R.id.blackView) as ImageView? ?: throw missing(R.id.blackView)
                val btnStart = ViewBindings.findChildViewById<View>(view, R.id.btnStart) as MaterialCardView? ?: throw missing(R.id.btnStart)
                ViewBindings.findChildViewById<View>(view, R.id.cl) as ConstraintLayout? ?: throw missing(R.id.cl)
                ViewBindings.findChildViewById<View>(view, R.id.dots_indicator) as DotsIndicator? ?: throw missing(R.id.dots_indicator)
                ViewBindings.findChildViewById<View>(view, R.id.guideline2) as Guideline? ?: throw missing(R.id.guideline2)
                ViewBindings.findChildViewById<View>(view, R.id.ic_premium_btn) as ImageView? ?: throw missing(R.id.ic_premium_btn)
                ViewBindings.findChildViewById<View>(view, R.id.imageView11) as ImageFilterView? ?: throw missing(R.id.imageView11)
                ViewBindings.findChildViewById<View>(view, R.id.imageView131) as ImageView? ?: throw missing(R.id.imageView131)
                ViewBindings.findChildViewById<View>(view, R.id.imageView1321) as ImageFilterView? ?: throw missing(R.id.imageView1321)
                ViewBindings.findChildViewById<View>(view, R.id.imageView165321) as ImageFilterView? ?: throw missing(R.id.imageView165321)
                ViewBindings.findChildViewById<View>(view, R.id.imageView16545566321) as ImageFilterView? ?: throw missing(R.id.imageView16545566321)
                ViewBindings.findChildViewById<View>(view, R.id.imageView165566321) as ImageFilterView? ?: throw missing(R.id.imageView165566321)
                ViewBindings.findChildViewById<View>(view, R.id.imageView4) as ImageView? ?: throw missing(R.id.imageView4)
                ViewBindings.findChildViewById<View>(view, R.id.imageView46) as ImageView? ?: throw missing(R.id.imageView46)
                val ivCross = ViewBindings.findChildViewById<View>(view, R.id.ivCross) as ImageView? ?: throw missing(R.id.ivCross)
                val scroll = ViewBindings.findChildViewById<View>(view, R.id.scroll) as ScrollView? ?: throw missing(R.id.scroll)
                val scrollView = ViewBindings.findChildViewById<View>(view, R.id.scrollView) as HorizontalScrollView? ?: throw missing(R.id.scrollView)
                ViewBindings.findChildViewById<View>(view, R.id.shimmer) as LottieAnimationView? ?: throw missing(R.id.shimmer)
                // The root is cast directly, so a non-ConstraintLayout top view fails with
                // ClassCastException rather than the NullPointerException used for children.
                val root = view as ConstraintLayout
                ViewBindings.findChildViewById<View>(view, R.id.textView13) as TextView? ?: throw missing(R.id.textView13)
                ViewBindings.findChildViewById<View>(view, R.id.textView1323) as TextView? ?: throw missing(R.id.textView1323)
                ViewBindings.findChildViewById<View>(view, R.id.textView16523) as TextView? ?: throw missing(R.id.textView16523)
                ViewBindings.findChildViewById<View>(view, R.id.textView165545623) as TextView? ?: throw missing(R.id.textView165545623)
                ViewBindings.findChildViewById<View>(view, R.id.textView1655623) as TextView? ?: throw missing(R.id.textView1655623)
                ViewBindings.findChildViewById<View>(view, R.id.textView67276) as TextView? ?: throw missing(R.id.textView67276)
                ViewBindings.findChildViewById<View>(view, R.id.textView7) as TextView? ?: throw missing(R.id.textView7)
                val tvAudioEditorPro = ViewBindings.findChildViewById<View>(view, R.id.tvAudioEditorPro) as TextView? ?: throw missing(R.id.tvAudioEditorPro)
                ViewBindings.findChildViewById<View>(view, R.id.tvAutorenew) as TextView? ?: throw missing(R.id.tvAutorenew)
                val tvBillingDescription = ViewBindings.findChildViewById<View>(view, R.id.tvBillingDescription) as TextView? ?: throw missing(R.id.tvBillingDescription)
                val tvContinueWithAds = ViewBindings.findChildViewById<View>(view, R.id.tvContinueWithAds) as TextView? ?: throw missing(R.id.tvContinueWithAds)
                val tvPrice = ViewBindings.findChildViewById<View>(view, R.id.tvPrice) as TextView? ?: throw missing(R.id.tvPrice)
                val tvSeemore = ViewBindings.findChildViewById<View>(view, R.id.tvSeemore) as TextView? ?: throw missing(R.id.tvSeemore)
                ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager2? ?: throw missing(R.id.viewPager)
                PremiumOfferBinding.bind(root)
            }
            1 -> DialogPremiumBadgeBinding.inflate(fragment.layoutInflater)
            // Each of these modes returns the Unit produced by onAction.
            2, 3, 4, 5 -> onAction()
            else -> fragment.context?.let { ContextHolder(it) }
        }

    /**
     * Runs the click action for the current mode. Modes 2, 3 and 4 have their own branches, and
     * any other value lands in the trial branch.
     */
    fun onAction() {
        val f = fragment
        when (mode) {
            // isLoading serves as the expanded flag here. Starting from false, the first tap sets
            // the label to see_less, sets the flag true and shows the description. The next tap
            // hides the description, clears the flag and restores see_more.
            2 -> {
                val f = f
                if (f.isLoading) {
                    val idx = f.binding
                    AppUtils.hideView(idx.tvBillingDescription)
                    f.isLoading = false
                    idx.tvSeemore.text = f.getString(R.string.see_more)
                } else {
                    val idx = f.binding
                    idx.tvSeemore.text = f.getString(R.string.see_less)
                    f.isLoading = true
                    AppUtils.showView(idx.tvBillingDescription)
                }
            }
            // Lifetime offer purchase. With no billing repository the safe call does nothing, and
            // exceptions from the launch are caught and dropped.
            3 -> {
                val f = f
                // Logged before the activity check, so the event is sent even when no purchase can
                // start.
                f.mainActivity?.logAnalyticsEvent("30%_purchase_btn")
                if (f.activity != null) {
                    try {
                        f.activity?.let { activity ->
                            BillingHelper.billingRepository?.launchPurchase(activity, "lifetime_offer")
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            // The handler is chosen by exact match on targetFragment, and any other value goes to
            // onDefaultPurchase. Each coroutine runs in lifecycleScope, so it is cancelled when
            // the fragment's lifecycle is destroyed.
            4 -> {
                val f = f
                if (f.targetFragment == "recorder") {
                    f.lifecycleScope.launch {
                        onRecorderPurchase(f)
                    }
                } else if (f.targetFragment == "home") {
                    f.lifecycleScope.launch {
                        onHomePurchase(f)
                    }
                } else {
                    f.lifecycleScope.launch {
                        onDefaultPurchase(f)
                    }
                }
            }
            else -> {
                val f = f
                if (f.targetFragment == "recorder") {
                    f.lifecycleScope.launch {
                        onRecorderTrial(f)
                    }
                } else if (f.targetFragment == "home") {
                    f.lifecycleScope.launch {
                        onHomeTrial(f)
                    }
                } else {
                    f.lifecycleScope.launch {
                        onDefaultTrial(f)
                    }
                }
            }
        }
    }
}
