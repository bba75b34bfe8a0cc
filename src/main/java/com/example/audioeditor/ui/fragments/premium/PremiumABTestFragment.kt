/*
 * Shows a three-plan paywall and leaves through an interstitial. onViewCreated reads "from" and
 * "lastScreen", fills the three prices, marks the default weekly plan and wires the cross,
 * continue and plan cards. It also starts two view-scoped coroutines and a posted scroll
 * animation. Tapping a card sets selectedPlanId, restyles the cards and launches billing. A true
 * premiumLiveData value logs the plan bought and shows the badge dialog once; dismissing that
 * dialog runs close(). close() picks the exit route from fromScreen, and every route goes through
 * InterstitialAdManager before navigating; onDestroyView drops pending handler messages, dismisses
 * the dialog and clears the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdManager
import app.audio2.AppUtils
import app.databinding.DialogPremiumBadgeBinding
import app.databinding.PremiumAbTestBinding as PremiumABTestBinding
import app.premium.PremiumABTestHomeCoroutine
import app.premium.PremiumABTestPollCoroutine
import app.premium.abTestShowButton
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.NavigationHelper

/**
 * The A/B-test paywall (the other variant of premiumSecondFragment): weekly, monthly and lifetime
 * plans with their Play prices. Closing shows an interstitial and goes where "from" leads.
 */
class PremiumABTestFragment : Fragment() {

    /**
     * Non-null from onCreateView until onDestroyView; asynchronous callbacks use _binding?.
     * because they can outlive the view.
     */
    var _binding: PremiumABTestBinding? = null
    val binding get() = _binding

    var mainActivity: MainActivity? = null
    var fromScreen = ""
    var lastScreen = "nil"

    /** Set once the user leaves; the banner poll stops hiding the banner then. */
    var isAdShown = false

    /** The purchased dialog is built once. */
    var isPurchaseFlow = false
    /**
     * Play product id of the highlighted plan; weekly until a card is tapped.
     */
    var selectedPlanId = "weekly-pro-package"

    private val badgeBinding by lazy { DialogPremiumBadgeBinding.inflate(layoutInflater) }
    /**
     * Returns the lazily inflated badge binding; the first call inflates it with this fragment's
     * layoutInflater.
     */
    fun getViewModel() = badgeBinding
    var navigator: AlertDialog? = null
    var rootLayout: ConstraintLayout? = null

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the content height measured in the posted block below, which becomes the scroll
     * target.
     */
    var retryCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PremiumABTestBinding.inflate(inflater, container, false)
        mainActivity = activity as? MainActivity
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fromScreen = arguments?.getString("from") ?: ""
        lastScreen = arguments?.getString("lastScreen") ?: "nil"
        mainActivity?.logScreenView("premium_ab_test_fragment")
        // Event names carry the source screen; for example, lastScreen "home" logs
        // "home_premium_screen", and a missing argument gives "nil_premium_screen".
        mainActivity?.logAnalyticsEvent("${lastScreen}_premium_screen")
        val b = _binding!!

        b.tvWeeklyPrice.text = BillingHelper.getWeeklyProPrice()
        b.tvMonthlyPrice.text = BillingHelper.getMonthlyProPrice()
        b.tvLifetimePrice.text = BillingHelper.getLifetimePremiumPrice()
        // Runs once at the start, so the weekly card already has the thick border before any tap.
        highlight()

        b.ivCross.visibility = View.GONE
        b.ivCross.setOnClickListener {
            mainActivity?.logAnalyticsEvent("cross_button_click")
            close()
        }
        b.tvContinueWithAds.setOnClickListener {
            mainActivity?.logAnalyticsEvent("continue_with_ads_click")
            close()
        }
        b.cvWeekly.setOnClickListener {
            mainActivity?.logAnalyticsEvent("${lastScreen}_premium_weekly_click")
            selectPlan("weekly")
        }
        b.cvMonthly.setOnClickListener {
            mainActivity?.logAnalyticsEvent("${lastScreen}_premium_monthly_click")
            selectPlan("monthly")
        }
        b.cvLifetime.setOnClickListener {
            mainActivity?.logAnalyticsEvent("${lastScreen}_premium_lifetime_click")
            selectPlan("lifetime")
        }
        b.btnStart.setOnClickListener { purchase() }

        viewLifecycleOwner.lifecycleScope.launch { abTestShowButton(this@PremiumABTestFragment) }
        viewLifecycleOwner.lifecycleScope.launch { PremiumABTestPollCoroutine() }

        // Once laid out, the content scrolls down to its end
        b.root.post {
            // post runs after layout, when heights are known; by then the view may already be
            // gone, hence the early return.
            val content = _binding?.contentLayout ?: return@post
            // Height of the content layout's first child, used as the scrollY target of a 2000 ms
            // animation.
            retryCount = content.getChildAt(0).height
            // The !! follows the null check above within the same main-thread run.
            ObjectAnimator.ofInt(_binding!!.scrollView, "scrollY", retryCount).setDuration(2000).start()
        }

        // LiveData hands its current value to each new observer, so an earlier purchase triggers
        // onPurchased right after the view is created; isPurchaseFlow keeps the dialog to one.
        BillingHelper.premiumLiveData.observe(viewLifecycleOwner) { if (it == true) onPurchased() }
    }

    /** Leaves after the interstitial: home from onboarding, else the recorder, library or back. */
    private fun close() {
        // Set first, before any ad callback can arrive.
        isAdShown = true
        // The onboarding route uses the ad callback directly: an impression hides loadingLayout,
        // and any other event launches the home block on a new main-thread scope not tied to this
        // fragment, without an isAdded check. The other routes go through showInterstitialAd.
        when (fromScreen) {
            "onboarding" -> activity?.let { act ->
                InterstitialAdManager.showAd(act, false, AppUtils.premiumInterstitialConfig) { event ->
                    if (event == "inter_impression") _binding?.let { AppUtils.hide(it.loadingLayout) }
                    else CoroutineScope(Dispatchers.Main).launch { PremiumABTestHomeCoroutine(this@PremiumABTestFragment) }
                }
            }
            "saved_recorder" -> showInterstitialAd { leaveTo(R.id.mainRecorderFragment) }
            "saved_library" -> showInterstitialAd { leaveTo(R.id.libraryFragment) }
            else -> showInterstitialAd {
                // Pops only while this screen is on top, so a late ad callback never pops a
                // different destination.
                if (NavigationHelper.navController(this).currentDestination?.id == R.id.premiumABTestFragment) {
                    NavigationHelper.navController(this).popBackStack()
                }
            }
        }
    }

    private fun leaveTo(destination: Int) {
        try {
            // Same guard as the back route; the navigation runs only while this paywall is the
            // current destination.
            if (NavigationHelper.navController(this).currentDestination?.id == R.id.premiumABTestFragment) {
                NavigationHelper.navController(this).popBackStack()
                // Pops first so the paywall is not left beneath the target, then navigates with no
                // arguments or options.
                NavigationHelper.navController(this).navigate(destination, null, null)
            }
        } catch (e: Exception) { }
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
        mainActivity?.logAnalyticsEvent("${lastScreen}_premium_purchase_click")
        BillingHelper.launchPlan(act, selectedPlanId)
    }

    private fun highlight() {
        val b = _binding ?: return
        // The selected card gets stroke width 6 and the others 2; for example, after "monthly" the
        // widths are 2, 6, 2.
        b.cvWeekly.strokeWidth = if (selectedPlanId == "weekly-pro-package") 6 else 2
        b.cvMonthly.strokeWidth = if (selectedPlanId == "monthly-pro-package") 6 else 2
        b.cvLifetime.strokeWidth = if (selectedPlanId == "lifetime_premium") 6 else 2
    }

    /** The purchase went through: the premium badge shows, and closing it leaves the screen. */
    private fun onPurchased() {
        // Logged on every true delivery, before the single-dialog guard; the else branch covers
        // the default weekly id.
        when (selectedPlanId) {
            "lifetime_premium" -> mainActivity?.logEvent("${lastScreen}_lifetime_purchased")
            "monthly-pro-package" -> mainActivity?.logEvent("${lastScreen}_monthly_purchased")
            else -> mainActivity?.logEvent("${lastScreen}_weekly_purchased")
        }
        // The flag is set before the context check, so even a call without a context blocks later
        // dialogs.
        if (isPurchaseFlow) return
        isPurchaseFlow = true
        val ctx = context ?: return
        (getViewModel().root.parent as? ViewGroup)?.removeView(getViewModel().root)
        rootLayout = getViewModel().root
        navigator = AlertDialog.Builder(ctx, R.style.FullScreenAlertDialogStyle).setView(rootLayout).create()
        navigator?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Closing the badge takes the same exit as the cross, including its interstitial.
        navigator?.setOnDismissListener { close() }
        getViewModel().ivCross.setOnClickListener { navigator?.dismiss() }
        navigator?.show()
    }

    /** Shows the interstitial, then runs [after] whatever the ad's outcome. */
    fun showInterstitialAd(after: () -> Unit) {
        val act = activity ?: return
        // Any event other than the impression counts as the ad ending, and after runs only while
        // the fragment is still added.
        InterstitialAdManager.showAd(act, false, AppUtils.premiumInterstitialConfig) { event ->
            if (event == "inter_impression") _binding?.let { AppUtils.hideView(it.loadingView) }
            else if (isAdded) after()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback and message of this handler.
        mainHandler.removeCallbacksAndMessages(null)
        navigator?.dismiss()
        _binding = null
    }
}
