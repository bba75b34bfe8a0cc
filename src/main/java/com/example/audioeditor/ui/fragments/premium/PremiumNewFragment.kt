/*
 * Shows a three-plan paywall that is left through an interstitial or a completed purchase.
 * onViewCreated reads "from" and "lastScreen", fills the prices and marks weekly. It passes the
 * cross and the three cards to PremiumNewClickListener, reveals the cross after startupDelay and
 * scrolls the content to its end once laid out. selectPlan maps a short plan name to a product id
 * and launches billing. A true premiumLiveData value logs the purchase, dismisses any trial dialog
 * and calls leave(), which acts only while this screen is the current destination.
 */
package com.example.audioeditor.ui.fragments.premium

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdManager
import app.audio2.AppUtils
import app.databinding.DialogFreeTrialBinding
import app.databinding.FragmentPremiumNewBinding
import app.premium.PremiumNewAdPollCoroutine
import app.premium.PremiumNewClickListener
import app.premium.startupDelay
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.launch
import navigation.NavigationHelper

/**
 * The new paywall: weekly, monthly and lifetime plans with their Play prices. Closing offers the
 * free trial when the weekly plan has one, else shows an interstitial and goes where "from" leads.
 */
class PremiumNewFragment : Fragment() {

    /**
     * Non-null from onCreateView until onDestroyView; asynchronous callbacks use binding?. because
     * they can outlive the view.
     */
    var binding: FragmentPremiumNewBinding? = null

    var mainActivity: MainActivity? = null
    var fromScreen = ""
    var lastScreen = "nil"

    /** Set once the user leaves; the banner poll stops hiding the banner then. */
    var isAdShown = false

    var selectedPlanId = "weekly-pro-package"

    /** The free-trial dialog offered on close. */
    val dateHelper = lazy { DialogFreeTrialBinding.inflate(layoutInflater) }
    /**
     * Dismissed on purchase and in onDestroyView; while it is null, both calls do nothing.
     */
    var cardViewHolder: AlertDialog? = null
    var contentLayout: View? = null

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the content height measured in the posted block below, which becomes the scroll
     * target.
     */
    var navigationBarPadding = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPremiumNewBinding.inflate(inflater, container, false)
        mainActivity = activity as? MainActivity
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fromScreen = arguments?.getString("from") ?: ""
        lastScreen = arguments?.getString("lastScreen") ?: "nil"
        mainActivity?.logScreenView("premium_new_fragment")
        // For example, lastScreen "home" logs "home_premium_screen", and a missing argument gives
        // "nil_premium_screen".
        mainActivity?.logAnalyticsEvent("${lastScreen}_premium_screen")
        val b = binding!!

        b.tvWeeklyPrice.text = BillingHelper.getWeeklyProPrice()
        b.tvMonthlyPrice.text = BillingHelper.getMonthlyProPrice()
        b.tvLifetimePrice.text = BillingHelper.getLifetimePremiumPrice()
        highlight()

        b.ivCross.visibility = View.GONE
        // One listener class serves the cross and the three cards, told apart by codes 0 to 3.
        b.ivCross.setOnClickListener(PremiumNewClickListener(this, 0))
        b.cvWeekly.setOnClickListener(PremiumNewClickListener(this, 1))
        b.cvMonthly.setOnClickListener(PremiumNewClickListener(this, 2))
        b.cvLifetime.setOnClickListener(PremiumNewClickListener(this, 3))
        b.btnStart.setOnClickListener { purchase() }

        viewLifecycleOwner.lifecycleScope.launch {
            startupDelay()
            binding?.ivCross?.visibility = View.VISIBLE
        }
        viewLifecycleOwner.lifecycleScope.launch { PremiumNewAdPollCoroutine() }

        // Once laid out, the content scrolls down to its end
        b.root.post {
            val content = binding?.contentLayout ?: return@post
            navigationBarPadding = content.getChildAt(0).height
            // The !! follows the null check above within the same main-thread run; the animation
            // scrolls to the first child's height over 2000 ms.
            ObjectAnimator.ofInt(binding!!.scrollView, "scrollY", navigationBarPadding).setDuration(2000).start()
        }

        // LiveData hands its current value to each new observer, so an earlier purchase calls
        // onPurchased right after the view is created.
        BillingHelper.premiumLiveData.observe(viewLifecycleOwner) { if (it == true) onPurchased() }
    }

    /** Picks a plan ("weekly", "monthly", "lifetime") and starts its purchase. */
    fun selectPlan(plan: String) {
        // Any other name, "lifetime" included, maps to the lifetime product.
        selectedPlanId = when (plan) {
            "weekly" -> "weekly-pro-package"
            "monthly" -> "monthly-pro-package"
            else -> "lifetime_premium"
        }
        highlight()
        // A card tap both selects and buys; btnStart buys whatever is currently selected.
        purchase()
    }

    private fun purchase() {
        val act = activity ?: return
        // The event name uses the source screen, for example "home_premium_purchase_click".
        mainActivity?.logAnalyticsEvent("${lastScreen}_premium_purchase_click")
        BillingHelper.launchPlan(act, selectedPlanId)
    }

    private fun highlight() {
        val b = binding ?: return
        // The selected card gets stroke width 6 and the others 2; for example, after "monthly" the
        // widths are 2, 6, 2.
        b.cvWeekly.strokeWidth = if (selectedPlanId == "weekly-pro-package") 6 else 2
        b.cvMonthly.strokeWidth = if (selectedPlanId == "monthly-pro-package") 6 else 2
        b.cvLifetime.strokeWidth = if (selectedPlanId == "lifetime_premium") 6 else 2
    }

    /** The purchase went through: the trial dialog closes and the screen goes where "from" leads. */
    private fun onPurchased() {
        mainActivity?.logEvent("${lastScreen}_premium_purchased")
        // The dialog is closed before navigating so it is not left over the next screen.
        cardViewHolder?.dismiss()
        leave()
    }

    /** Shows the interstitial, runs [after], then leaves for the recorder, library or back. */
    fun showInterstitialAd(after: () -> Unit) {
        val act = activity ?: return
        InterstitialAdManager.showAd(act, false, AppUtils.premiumInterstitialConfig) { event ->
            if (event == "inter_impression") binding?.let { AppUtils.hideView(it.loadingView) }
            else if (isAdded) {
                // after runs first and leave second, and both only while the fragment is still
                // added.
                after()
                leave()
            }
        }
    }

    private fun leave() {
        try {
            val nav = NavigationHelper.navController(this)
            // Returns unless this paywall is on top, so an exit that arrives after navigation away
            // does nothing.
            if (nav.currentDestination?.id != R.id.premiumNewFragment) return
            // For example, "saved_library" pops the paywall and then opens the library,
            // "onboarding" uses its action to home without popping, and any other value only pops.
            when (fromScreen) {
                "onboarding" -> nav.navigate(R.id.action_premiumNewFragment_to_homeScreenFragment, null, null)
                "saved_recorder" -> { nav.popBackStack(); nav.navigate(R.id.mainRecorderFragment, null, null) }
                "saved_library" -> { nav.popBackStack(); nav.navigate(R.id.libraryFragment, null, null) }
                else -> nav.popBackStack()
            }
        } catch (e: Exception) { }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler.removeCallbacksAndMessages(null)
        // Dismissed here so the dialog does not outlive the view that opened it.
        cardViewHolder?.dismiss()
        binding = null
    }
}
