/*
 * Shows a three-plan paywall whose binding comes from PremiumFragmentViewFactory and lasts as long
 * as the fragment. onViewCreated reads "from" and "lastScreen", fills the prices, marks the weekly
 * plan and hands the cross and continue clicks to PremiumActionClickListener codes 0 and 1. Each
 * plan card selects and buys in one tap. The cross appears after startupDelay, the content scrolls
 * to its end once laid out, and a true premiumLiveData value pops this screen while it is on top.
 */
package com.example.audioeditor.ui.fragments.premium

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.databinding.FragmentPremiumBinding
import app.premium.PremiumActionClickListener
import app.premium.PremiumFragmentClickListener
import app.premium.PremiumFragmentViewFactory
import app.premium.startupDelay
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.launch

/**
 * The regular premium screen: weekly, monthly and lifetime plans with their Play prices. The cross
 * and "continue with ads" close it (from onboarding through an interstitial, then home).
 */
class PremiumFragment : Fragment() {

    /**
     * Lazy, so it is created on first access and kept across view recreations; factory code 0
     * chooses what is built, and the cast throws if another type comes back.
     */
    val binding by lazy { PremiumFragmentViewFactory(this, 0)() as FragmentPremiumBinding }

    var mainActivity: MainActivity? = null
    var fromScreen = ""
    var lastScreen = "nil"
    var selectedPlanId = "weekly-pro-package"

    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the content height measured in the posted block below, which becomes the scroll
     * target.
     */
    var state = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainActivity = activity as? MainActivity
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fromScreen = arguments?.getString("from") ?: ""
        lastScreen = arguments?.getString("lastScreen") ?: "nil"
        mainActivity?.logScreenView("premium_fragment")

        binding.tvWeeklyPrice.text = BillingHelper.getWeeklyProPrice()
        binding.tvMonthlyPrice.text = BillingHelper.getMonthlyProPrice()
        binding.tvLifetimePrice.text = BillingHelper.getLifetimePremiumPrice()
        highlight()

        binding.ivCross.visibility = View.GONE
        binding.ivCross.setOnClickListener(PremiumActionClickListener(this, 0))
        binding.tvContinueWithAds.setOnClickListener(PremiumActionClickListener(this, 1))
        // A click listener makes the root clickable, so taps on empty background are consumed
        // there.
        binding.root.setOnClickListener(PremiumFragmentClickListener())
        // Unlike the other paywalls, each card passes its product id directly.
        binding.cvWeekly.setOnClickListener { selectPlan("weekly-pro-package") }
        binding.cvMonthly.setOnClickListener { selectPlan("monthly-pro-package") }
        binding.cvLifetime.setOnClickListener { selectPlan("lifetime_premium") }
        binding.btnStart.setOnClickListener { purchase() }

        viewLifecycleOwner.lifecycleScope.launch {
            startupDelay()
            binding.ivCross.visibility = View.VISIBLE
        }

        // Once laid out, the content scrolls down to its end
        binding.root.post {
            if (view != null) {
                // Height of the content layout's first child, used as the scrollY target of a 2000
                // ms animation.
                state = binding.contentLayout.getChildAt(0).height
                ObjectAnimator.ofInt(binding.scrollView, "scrollY", state).setDuration(2000).start()
            }
        }

        // A purchase closes the screen
        BillingHelper.premiumLiveData.observe(viewLifecycleOwner) {
            // Checking the current destination stops a repeated true value from popping a screen
            // other than this one.
            if (it == true && findNavController().currentDestination?.id == R.id.premiumFragment) {
                findNavController().popBackStack()
            }
        }
    }

    private fun selectPlan(productId: String) {
        selectedPlanId = productId
        highlight()
        purchase()
    }

    private fun purchase() {
        val act = activity ?: return
        BillingHelper.launchPlan(act, selectedPlanId)
    }

    private fun highlight() {
        binding.cvWeekly.strokeWidth = if (selectedPlanId == "weekly-pro-package") 6 else 2
        binding.cvMonthly.strokeWidth = if (selectedPlanId == "monthly-pro-package") 6 else 2
        binding.cvLifetime.strokeWidth = if (selectedPlanId == "lifetime_premium") 6 else 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the handler is cleared here; the binding is fragment-scoped and stays.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        /** Read by the screen's background click, which does nothing else. */
        @JvmField
        var defaultValue = 0
    }
}
