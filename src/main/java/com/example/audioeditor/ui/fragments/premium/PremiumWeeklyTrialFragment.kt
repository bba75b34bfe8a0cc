/*
 * Offers the weekly subscription, and shows a free trial when billing reports a trial price. The
 * price label, the button text and the purchase call all depend on hasTrial, which is computed
 * once in onViewCreated. The cross and "continue with ads" share close: an interstitial whose
 * non-impression event calls leave, which launches the recorder or library navigation block. A
 * true premium value opens the badge dialog once, and dismissing that dialog also calls leave.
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
import app.databinding.FragmentPremiumWeeklyTrialBinding
import app.premium.ShowWeeklyTrialCoroutine
import app.premium.WeeklyTrialLibraryNavigation
import app.premium.WeeklyTrialRecorderNavigation
import app.premium.startupDelay
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The weekly plan with its three-day trial, opened by the saved screen. It closes (after an
 * interstitial, or after a purchase) to the recorder when "toFrag" is "recorder", else to the library.
 */
class PremiumWeeklyTrialFragment : Fragment() {

    /**
     * Valid only while the view exists; binding throws after onDestroyView, so async code uses
     * _binding.
     */
    private var _binding: FragmentPremiumWeeklyTrialBinding? = null
    val binding get() = _binding!!

    var mainActivity: MainActivity? = null
    /**
     * Filled from "toFrag"; only "recorder" is checked, and every other value leads to the
     * library.
     */
    var sourceScreen = ""
    var lastScreen = "nil"

    /**
     * Inflated lazily and reused; onPurchased detaches its root before setView, since a view can
     * have only one parent.
     */
    val badgeBinding by lazy { DialogPremiumBadgeBinding.inflate(layoutInflater) }
    /**
     * A non-null value means the badge dialog was built, which stops repeated true emissions from
     * opening a second one.
     */
    var alertDialog: AlertDialog? = null
    var rootLayout: ConstraintLayout? = null
    var progressDialog: AlertDialog? = null

    val handler = Handler(Looper.getMainLooper())
    var counter = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPremiumWeeklyTrialBinding.inflate(inflater, container, false)
        mainActivity = activity as? MainActivity
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sourceScreen = arguments?.getString("toFrag") ?: ""
        lastScreen = arguments?.getString("lastScreen") ?: "nil"
        mainActivity?.logScreenView("premium_weekly_trial_fragment")

        val price = BillingHelper.getWeeklyProPrice()
        // Any non-empty trial price counts as a trial; an empty string falls back to the plain
        // weekly label and the plain subscribe call.
        val hasTrial = BillingHelper.getWeeklyTrialPrice().isNotEmpty()
        binding.priceText.text = if (hasTrial) "$price ${getString(R.string.per_week_after_3_day_trial)}" else "$price ${getString(R.string.per_week)}"
        binding.btnStart.text = getString(if (hasTrial) R.string.start_free_trial else R.string._continue)
        binding.btnStart.setOnClickListener {
            mainActivity?.logAnalyticsEvent("start_trial_btn")
            // hasTrial is captured at view creation, so a click keeps that choice even if prices
            // change later.
            if (hasTrial) mainActivity?.subscribeWeeklyTrialAudio() else mainActivity?.subscribeWeeklyAudio()
        }
        binding.ivCross.visibility = View.GONE
        // Both exits log the same "cross_button_click" event.
        binding.ivCross.setOnClickListener { close() }
        binding.tvContinueWithAds.setOnClickListener { close() }

        viewLifecycleOwner.lifecycleScope.launch { ShowWeeklyTrialCoroutine() }
        viewLifecycleOwner.lifecycleScope.launch {
            // The cross stays hidden until startupDelay returns; the ?. covers a view destroyed
            // meanwhile.
            startupDelay()
            _binding?.ivCross?.visibility = View.VISIBLE
        }

        // Only a true value reacts; it is observed on the view lifecycle, so it stops with the
        // view.
        BillingHelper.premiumLiveData.observe(viewLifecycleOwner) { if (it == true) onPurchased() }
    }

    private fun close() {
        mainActivity?.logAnalyticsEvent("cross_button_click")
        val act = activity ?: return
        // "inter_impression" hides the loading view; any other event leaves if the fragment is
        // still added.
        InterstitialAdManager.showAd(act, false, AppUtils.premiumInterstitialConfig) { event ->
            if (event == "inter_impression") _binding?.let { AppUtils.hideView(it.loadingView) }
            else if (isAdded) leave()
        }
    }

    private fun leave() {
        val block: Any = if (sourceScreen == "recorder") WeeklyTrialRecorderNavigation(this, null) else WeeklyTrialLibraryNavigation(this, null)
        // The block must be a suspend CoroutineScope receiver for the cast to hold; the fragment's
        // lifecycleScope runs it.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = block as suspend CoroutineScope.() -> Unit)
    }

    /** The trial was started: the premium badge shows, and closing it leaves the screen. */
    private fun onPurchased() {
        if (alertDialog != null) return
        // The event name is built from lastScreen; without that argument it reads
        // "nil_weekly_trial_purchased".
        mainActivity?.logAnalyticsEvent("${lastScreen}_weekly_trial_purchased")
        val ctx = context ?: return
        (badgeBinding.root.parent as? ViewGroup)?.removeView(badgeBinding.root)
        rootLayout = badgeBinding.root
        alertDialog = AlertDialog.Builder(ctx, R.style.FullScreenAlertDialogStyle).setView(rootLayout).create()
        alertDialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        // The isAdded check keeps a dismiss after detachment from navigating.
        alertDialog?.setOnDismissListener { if (isAdded) leave() }
        badgeBinding.ivCross.setOnClickListener { alertDialog?.dismiss() }
        alertDialog?.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        // The listener is cleared first, so the dismiss below does not trigger leave during
        // teardown.
        alertDialog?.setOnDismissListener(null)
        alertDialog?.dismiss()
        _binding = null
    }
}
