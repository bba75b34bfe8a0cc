/*
 * Shows the lifetime half-price offer. onViewCreated reads the target and source screens, logs the
 * view, shows the price and wires the cross, continue and buy buttons. It then starts two
 * view-scoped coroutines, one of which reveals the cross after startupDelay. Purchases are watched
 * through BillingHelper.premiumLiveData. The first true value builds a full-screen badge dialog,
 * and dismissing it launches a navigation block chosen by sourceScreen. onDestroyView removes the
 * dismiss listener before dismissing, so teardown never starts navigation, and then clears the
 * binding.
 */
package com.example.audioeditor.ui.fragments.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.databinding.DialogPremiumBadgeBinding
import app.databinding.FragmentPremium50OfferBinding
import app.premium.OfferHomeCoroutine
import app.premium.Premium50LibraryNavigation
import app.premium.Premium50OfferClickListener
import app.premium.Premium50RecorderNavigation
import app.premium.Show50OfferCoroutine
import app.premium.startupDelay
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The 50 % lifetime offer ("lifetime50off"), opened by the saved screen after the sixth save and by
 * the 50 % notification. The cross and "continue with ads" go back after an interstitial; after a
 * purchase the screen leaves for "toFrag" (recorder, home, else the library).
 */
class Premium50OfferFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; delayed callbacks read it with ?. for
     * that reason.
     */
    var binding: FragmentPremium50OfferBinding? = null

    var mainActivity: MainActivity? = null
    /**
     * Copied from the "toFrag" argument; when it is absent it stays empty, which selects the
     * library block on dismiss.
     */
    var sourceScreen = ""
    var lastScreen = "nil"

    private var closeRequested = false
    fun setCloseRequested(value: Boolean) { closeRequested = value }

    /**
     * Set as soon as the badge dialog closes, before the isAdded check.
     */
    var isDismissed = false
    val badgeBinding by lazy { DialogPremiumBadgeBinding.inflate(layoutInflater) }
    var alertDialog: AlertDialog? = null
    var rootLayout: ConstraintLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPremium50OfferBinding.inflate(inflater, container, false)
        mainActivity = activity as? MainActivity
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sourceScreen = arguments?.getString("toFrag") ?: ""
        lastScreen = arguments?.getString("lastScreen") ?: "nil"
        mainActivity?.logScreenView("premium_50_offer_fragment")
        mainActivity?.logAnalyticsEvent("50%_premium_screen")
        val b = binding!!

        b.priceText.text = BillingHelper.getLifetime50OffPrice(true)
        // Hidden until the startupDelay coroutine below shows it.
        b.ivCross.visibility = View.GONE
        b.ivCross.setOnClickListener(Premium50OfferClickListener(this, 0))
        b.tvContinueWithAds.setOnClickListener(Premium50OfferClickListener(this, 1))
        b.btnStart.setOnClickListener {
            mainActivity?.logAnalyticsEvent("50%_purchase_btn")
            // A null activity or billingRepository turns the click into a no-op; exceptions from
            // the launch are caught and dropped.
            try {
                activity?.let { BillingHelper.billingRepository?.launchPurchase(it, "lifetime50off") }
            } catch (e: Exception) {
            }
        }

        // The price shows after a short wait, then the close button
        viewLifecycleOwner.lifecycleScope.launch { Show50OfferCoroutine() }
        viewLifecycleOwner.lifecycleScope.launch {
            startupDelay()
            // The coroutine is cancelled with the view lifecycle; the null-safe call also covers a
            // binding already cleared in onDestroyView.
            binding?.ivCross?.visibility = View.VISIBLE
        }

        // LiveData hands its current value to each new observer, so an earlier true fires
        // onPurchased as soon as the view is created again.
        BillingHelper.premiumLiveData.observe(viewLifecycleOwner) { if (it == true) onPurchased() }
    }

    /** The offer was bought: the premium badge shows, and closing it leaves for "toFrag". */
    private fun onPurchased() {
        // One badge dialog per fragment instance: once alertDialog exists, later true values do
        // nothing, because the field is never reset.
        if (alertDialog != null) return
        mainActivity?.logAnalyticsEvent("50%_premium_purchased")
        val ctx = context ?: return
        (badgeBinding.root.parent as? ViewGroup)?.removeView(badgeBinding.root)
        rootLayout = badgeBinding.root
        alertDialog = AlertDialog.Builder(ctx, R.style.FullScreenAlertDialogStyle).setView(rootLayout).create()
        alertDialog?.window?.apply {
            // Full screen with a transparent window background, so only the badge layout is
            // visible.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        alertDialog?.setOnDismissListener {
            isDismissed = true
            // If the fragment is no longer added when the dialog closes, no navigation block is
            // launched.
            if (!isAdded) return@setOnDismissListener
            // For example, toFrag "home" runs OfferHomeCoroutine, while an empty or unknown value
            // falls to the library block.
            val block: Any = when (sourceScreen) {
                "recorder" -> Premium50RecorderNavigation(this, null)
                "home" -> OfferHomeCoroutine(this, null)
                else -> Premium50LibraryNavigation(this, null)
            }
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch(block = block as suspend CoroutineScope.() -> Unit)
        }
        badgeBinding.ivCross.setOnClickListener { alertDialog?.dismiss() }
        alertDialog?.show()
    }

    /** Replaces this screen with home (the "home" close of the purchased badge). */
    suspend fun returnHome() {
        @Suppress("UNCHECKED_CAST")
        (OfferHomeCoroutine(this, null) as suspend CoroutineScope.() -> Unit).invoke(lifecycleScope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed first so that this dismiss does not start navigation.
        alertDialog?.setOnDismissListener(null)
        alertDialog?.dismiss()
        binding = null
    }
}
