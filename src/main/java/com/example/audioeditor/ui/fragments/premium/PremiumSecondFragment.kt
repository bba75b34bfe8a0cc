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
import app.databinding.FragmentPremiumSecondBinding
import app.premium.PremiumSecondActions
import app.premium.PremiumSecondClickListener
import app.premium.PremiumSecondObserver
import app.premium.PremiumSecondPollCoroutine
import app.premium.showPremiumSecondContent
import billing.BillingHelper
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.launch

/**
 * The second paywall: weekly, monthly and lifetime plans with their Play prices. Opened from
 * onboarding, home's premium tools and the saved screen ("from": onboarding, saved_recorder,
 * saved_library, ...); closing shows an interstitial and goes where "from" leads.
 */
class PremiumSecondFragment : Fragment() {

    var _binding: FragmentPremiumSecondBinding? = null
    /**
     * Nullable, unlike the other premium screens. Callers must handle null.
     */
    val binding get() = _binding

    var mainActivity: MainActivity? = null
    var source = ""
    var lastScreen = "nil"

    /** Set once the user leaves; the banner poll stops hiding the banner then. */
    var isPendingFlag = false

    /** The "see more" state: true while the feature list is expanded. */
    var isFirstLaunch = true

    /** The purchased dialog is built once. */
    var isResumedOnce = false

    var selectedProductId = "weekly-pro-package"

    /** The purchased dialog and its content. */
    val viewModel by lazy { PremiumSecondActions(this, 0)() as DialogPremiumBadgeBinding }
    /**
     * The purchased dialog; it is dismissed with the view. The viewModel cast above throws on
     * first access unless mode 0 of PremiumSecondActions returns a DialogPremiumBadgeBinding.
     */
    var navController: AlertDialog? = null
    var rootLayout: ConstraintLayout? = null

    val uiHandler = Handler(Looper.getMainLooper())
    val handler get() = uiHandler

    /** The tools strip scrolls sideways on its own, bouncing at both ends. */
    var scrollPosition = 0
    /**
     * Same bouncing scroll as the offer screen: 2 px per 16 ms tick, reversing at 0 and at the far
     * end.
     */
    var scrollSpeed = 2
    var scrollDirection = 1
    private val toolsScroll = object : Runnable {
        override fun run() {
            val strip = _binding?.toolsScrollView ?: return
            scrollPosition += scrollSpeed * scrollDirection
            strip.scrollTo(scrollPosition, 0)
            if (scrollPosition >= strip.getChildAt(0).width - strip.width || scrollPosition <= 0) {
                scrollDirection = -1 * scrollDirection
            }
            // Reposts itself until onDestroyView clears the handler.
            uiHandler.postDelayed(this, 16L)
        }
    }

    /** How far the plan list scrolls once laid out. */
    var selectedOfferIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPremiumSecondBinding.inflate(inflater, container, false)
        mainActivity = activity as? MainActivity
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        source = arguments?.getString("from") ?: ""
        lastScreen = arguments?.getString("lastScreen") ?: "nil"
        mainActivity?.logScreenView("premium_second_fragment")
        mainActivity?.logAnalyticsEvent("${lastScreen}_premium_screen")
        val b = _binding!!

        b.tvWeeklyPrice.text = BillingHelper.getWeeklyProPrice()
        b.tvMonthlyPrice.text = BillingHelper.getMonthlyProPrice()
        b.tvLifetimePrice.text = BillingHelper.getLifetimePremiumPrice()
        highlight()

        b.ivCross.visibility = View.GONE
        b.ivCross.setOnClickListener(PremiumSecondClickListener(this, 0))
        b.tvContinueWithAds.setOnClickListener(PremiumSecondClickListener(this, 1))
        b.cvWeekly.setOnClickListener(PremiumSecondClickListener(this, 2))
        b.cvMonthly.setOnClickListener(PremiumSecondClickListener(this, 3))
        b.cvLifetime.setOnClickListener(PremiumSecondClickListener(this, 4))
        b.seeMoreButton.setOnClickListener { PremiumSecondActions(this, 1)() }
        // Mode 8 is the same action selectPlan ends with.
        b.btnStart.setOnClickListener { PremiumSecondActions(this, 8)() }

        // The close button shows after a short wait; the banner stays hidden meanwhile
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the content may show; only then does the close button appear.
            showPremiumSecondContent(this@PremiumSecondFragment)
            _binding?.ivCross?.visibility = View.VISIBLE
        }
        viewLifecycleOwner.lifecycleScope.launch { PremiumSecondPollCoroutine(this@PremiumSecondFragment) }

        // Once laid out, the content scrolls down to its end and the tools strip starts moving
        b.root.post {
            val content = _binding?.contentLayout ?: return@post
            selectedOfferIndex = content.getChildAt(0).height
            ObjectAnimator.ofInt(_binding!!.scrollView, "scrollY", selectedOfferIndex).setDuration(2000).start()
            // Started only after layout, so the strip's child has a width.
            uiHandler.post(toolsScroll)
        }

        val premiumObserver = PremiumSecondObserver(this, 2)
        // Null is passed on as false.
        BillingHelper.premiumLiveData.observe(viewLifecycleOwner) { premiumObserver(it == true) }
    }

    /** Picks a plan ("weekly", "monthly", "lifetime") and starts its purchase. */
    fun selectPlan(plan: String) {
        // Any value other than "weekly" or "monthly" selects the lifetime product.
        selectedProductId = when (plan) {
            "weekly" -> "weekly-pro-package"
            "monthly" -> "monthly-pro-package"
            else -> "lifetime_premium"
        }
        highlight()
        PremiumSecondActions(this, 8)()
    }

    private fun highlight() {
        val b = _binding ?: return
        b.cvWeekly.strokeWidth = if (selectedProductId == "weekly-pro-package") 6 else 2
        b.cvMonthly.strokeWidth = if (selectedProductId == "monthly-pro-package") 6 else 2
        b.cvLifetime.strokeWidth = if (selectedProductId == "lifetime_premium") 6 else 2
    }

    /** Shows the interstitial, then runs [after] whatever the ad's outcome. */
    fun showInterstitialAd(after: () -> Any?) {
        val act = activity ?: return
        InterstitialAdManager.showAd(act, false, AppUtils.premiumInterstitialConfig) { event ->
            if (event == "inter_impression") _binding?.let { AppUtils.hideView(it.loadingView) }
            else if (isAdded) after()
        }
    }

    /** Reports whether an interstitial is loaded (the purchased dialog asks before loading one). */
    fun loadSimpleAd(onResult: (Boolean) -> Unit) {
        // Loads nothing. It only reports whether an ad is held right now.
        onResult(InterstitialAdManager.ad != null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the strip's self-reposting before the binding is nulled.
        uiHandler.removeCallbacksAndMessages(null)
        navController?.dismiss()
        _binding = null
    }
}
