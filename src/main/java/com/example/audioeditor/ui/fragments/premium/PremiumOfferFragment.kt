/*
 * Sells a one-off lifetime purchase and routes the user away from the screen afterwards.
 * onViewCreated reads the "toFrag" and "lastScreen" arguments, fills in the price and wires the
 * buttons. It also starts three loops: a coroutine that reveals the close button after
 * startupDelay, the timer coroutine, and a main-thread Runnable that bounces the tools strip. The
 * cross and "continue with ads" both pass through close, which shows an interstitial and then has
 * leave launch the navigation block picked by targetFragment. A true premium value instead opens
 * the badge dialog once, and dismissing that dialog also goes through leave.
 */
package com.example.audioeditor.ui.fragments.premium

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
import app.databinding.FragmentPremiumOfferBinding
import app.premium.PremiumOfferHomeNavigationThree
import app.premium.PremiumOfferHomeNavigationTwo
import app.premium.PremiumOfferLibraryNavOne
import app.premium.PremiumOfferLibraryNavTwo
import app.premium.PremiumOfferMainRecorderNavOne
import app.premium.PremiumOfferMainRecorderNavTwo
import app.premium.PremiumOfferTimerCoroutine
import app.premium.startupDelay
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The 30 % lifetime offer ("lifetime_offer"), opened by the saved screen after the third save and
 * by the 30 % notification. "toFrag" says where it closes to: recorder, home, else the library.
 */
class PremiumOfferFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * delayed callbacks read _binding with ?. instead.
     */
    private var _binding: FragmentPremiumOfferBinding? = null
    val binding get() = _binding!!

    /**
     * Stays null when the host is not MainActivity, so every logging or purchase call through it
     * quietly does nothing.
     */
    var mainActivity: MainActivity? = null
    /**
     * Only "recorder" and "home" are matched in leave; any other value, including the empty
     * default, takes the library block.
     */
    var targetFragment = ""
    var lastScreen = "nil"

    /** Set once the user leaves or buys; the banner poll stops hiding the banner then. */
    var isActive = false

    /** The billing description's "see more" state. */
    var isLoading = false

    /**
     * Inflated on the first onPurchased and reused afterwards, which is why onPurchased detaches
     * its root from any earlier parent before handing it to a new dialog.
     */
    val badgeBinding by lazy { DialogPremiumBadgeBinding.inflate(layoutInflater) }
    /**
     * A non-null value marks the badge dialog as already built; onPurchased returns early on it,
     * because the LiveData can deliver true more than once.
     */
    var pendingDialog: AlertDialog? = null
    var constraintRoot: ConstraintLayout? = null

    /**
     * All its callbacks are removed in onDestroyView, which stops the strip loop.
     */
    val handler = Handler(Looper.getMainLooper())
    val mainHandler get() = handler
    var counter = 0

    /** The tools strip scrolls sideways on its own, bouncing at both ends. */
    var scrollPosition = 0
    /**
     * Pixels moved per 16 ms tick, so 2 gives about 125 px per second (62.5 ticks × 2).
     */
    var scrollSpeed = 2
    /**
     * Either 1 or -1; it is flipped at each end of the strip.
     */
    var scrollDirection = 1
    var pendingTask: Runnable? = object : Runnable {
        override fun run() {
            // Returning without reposting ends the loop once the view is gone.
            val strip = _binding?.scrollView ?: return
            scrollPosition += scrollSpeed * scrollDirection
            strip.scrollTo(scrollPosition, 0)
            // The far bound is the content width minus the visible width; for example, 1200 − 400
            // flips the direction once the position reaches 800. Content no wider than the strip
            // gives a bound ≤ 0, so the direction then flips on every tick.
            if (scrollPosition >= strip.getChildAt(0).width - strip.width || scrollPosition <= 0) {
                scrollDirection = -1 * scrollDirection
            }
            handler.postDelayed(this, 16L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPremiumOfferBinding.inflate(inflater, container, false)
        mainActivity = activity as? MainActivity
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        targetFragment = arguments?.getString("toFrag") ?: ""
        lastScreen = arguments?.getString("lastScreen") ?: "nil"
        mainActivity?.logScreenView("premium_offer_fragment")
        mainActivity?.logAnalyticsEvent("30%_premium_screen")

        binding.tvPrice.text = BillingHelper.getLifetimePrice(true)
        // Hidden until the startupDelay coroutine below makes it visible.
        binding.ivCross.visibility = View.GONE
        binding.ivCross.setOnClickListener {
            mainActivity?.logAnalyticsEvent("30%_premium_close")
            // The cross passes the NavOne/NavigationTwo/NavOne set, and the continue button passes
            // the NavTwo/NavigationThree/NavTwo set; leave runs only the one that matches
            // targetFragment.
            close(PremiumOfferMainRecorderNavOne(this, null), PremiumOfferHomeNavigationTwo(this, null), PremiumOfferLibraryNavOne(this, null))
        }
        binding.tvContinueWithAds.setOnClickListener {
            mainActivity?.logAnalyticsEvent("continue_with_ads_click")
            close(PremiumOfferMainRecorderNavTwo(this, null), PremiumOfferHomeNavigationThree(this, null), PremiumOfferLibraryNavTwo(this, null))
        }
        binding.tvSeemore.setOnClickListener {
            if (isLoading) {
                AppUtils.hideView(binding.tvBillingDescription)
                isLoading = false
                binding.tvSeemore.text = getString(R.string.see_more)
            } else {
                binding.tvSeemore.text = getString(R.string.see_less)
                isLoading = true
                AppUtils.showView(binding.tvBillingDescription)
            }
        }
        binding.btnStart.setOnClickListener {
            mainActivity?.logAnalyticsEvent("30%_purchase_btn")
            try {
                // A null activity or a null billingRepository skips the purchase, and any
                // exception from it is caught and ignored, leaving the screen unchanged.
                activity?.let { BillingHelper.billingRepository?.launchPurchase(it, "lifetime_offer") }
            } catch (e: Exception) {
            }
        }

        // Runs on the view's lifecycle scope, so it is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            startupDelay()
            _binding?.ivCross?.visibility = View.VISIBLE
        }
        viewLifecycleOwner.lifecycleScope.launch { PremiumOfferTimerCoroutine(this@PremiumOfferFragment).startTimer() }
        // Deferred through root.post so the first tick runs after the view is attached, not inside
        // onViewCreated.
        binding.root.post { pendingTask?.let { handler.post(it) } }

        // Bound to the view lifecycle; false or null emissions are ignored.
        BillingHelper.premiumLiveData.observe(viewLifecycleOwner) { if (it == true) onPurchased() }
    }

    /** Shows the interstitial, then leaves through the block for "toFrag". */
    private fun close(toRecorder: Any, toHome: Any, toLibrary: Any) {
        isActive = true
        // If the fragment is already detached, nothing navigates, even though isActive has been
        // set.
        val act = activity ?: return
        // An "inter_impression" event only hides the loading view; any other event navigates, and
        // only if the fragment is still added.
        InterstitialAdManager.showAd(act, false, AppUtils.premiumInterstitialConfig) { event ->
            if (event == "inter_impression") _binding?.let { AppUtils.hideView(it.loadingView) }
            else if (isAdded) leave(toRecorder, toHome, toLibrary)
        }
    }

    private fun leave(toRecorder: Any, toHome: Any, toLibrary: Any) {
        val block = when (targetFragment) {
            "recorder" -> toRecorder
            "home" -> toHome
            else -> toLibrary
        }
        // The cast depends on each navigation object being a suspend block with a CoroutineScope
        // receiver. It runs on the fragment's lifecycleScope, which outlives the view.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = block as suspend CoroutineScope.() -> Unit)
    }

    /** Replaces this screen with home. */
    suspend fun returnHome() {
        // Invoked directly rather than launched, so returnHome suspends until the home block
        // returns.
        @Suppress("UNCHECKED_CAST")
        (PremiumOfferHomeNavigationTwo(this, null) as suspend CoroutineScope.() -> Unit).invoke(lifecycleScope)
    }

    /** The offer was bought: the premium badge shows, and closing it leaves for "toFrag". */
    private fun onPurchased() {
        if (pendingDialog != null) return
        mainActivity?.logAnalyticsEvent("30%_premium_purchased")
        val ctx = context ?: return
        (badgeBinding.root.parent as? ViewGroup)?.removeView(badgeBinding.root)
        constraintRoot = badgeBinding.root
        // The full-screen style, the MATCH_PARENT layout and the transparent window background
        // leave all visuals to the badge layout.
        pendingDialog = AlertDialog.Builder(ctx, R.style.FullScreenAlertDialogStyle).setView(constraintRoot).create()
        pendingDialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Dismissing leaves through the same set of blocks the cross uses.
        pendingDialog?.setOnDismissListener {
            isActive = true
            if (isAdded) leave(PremiumOfferMainRecorderNavOne(this, null), PremiumOfferHomeNavigationTwo(this, null), PremiumOfferLibraryNavOne(this, null))
        }
        badgeBinding.ivCross.setOnClickListener { pendingDialog?.dismiss() }
        pendingDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dismiss listener is cleared before the dismiss, so tearing down the view does not
        // also navigate.
        handler.removeCallbacksAndMessages(null)
        pendingDialog?.setOnDismissListener(null)
        pendingDialog?.dismiss()
        _binding = null
    }
}
