/*
 * Collects the second premium screen's callbacks into one function object chosen by mode. Mode 0
 * inflates the badge dialog binding, and modes 1 to 8 run a click action and return Unit. Any
 * other mode wraps the context in a ContextHolder, or returns null. The click actions toggle the
 * details section, leave for the recorder or library, close the screen, or start buying the
 * selected product.
 */
package app.premium

import androidx.navigation.fragment.findNavController
import app.common.StringUtils
import app.context.ContextHolder
import app.databinding.DialogPremiumBadgeBinding
import app.audio2.AppUtils
import billing.BillingHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment

class PremiumSecondActions(
    private val fragment: PremiumSecondFragment,
    private val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when (mode) {
            0 -> return DialogPremiumBadgeBinding.inflate(fragment.layoutInflater)
            1, 2, 3, 4, 5, 6, 7, 8 -> return handleClick()
        }
        return fragment.context?.let { ContextHolder(it) }
    }

    private fun handleClick() {
        when (mode) {
            1 -> {
                // isFirstLaunch serves as the expanded flag: true means the content is showing, so
                // this click hides it and switches the button to see more.
                if (fragment.isFirstLaunch) {
                    // binding must be non-null here, otherwise the !! throws.
                    val binding = fragment.binding!!
                    AppUtils.hideView(binding.contentLayout)
                    fragment.isFirstLaunch = false
                    binding.seeMoreButton.text = fragment.getString(R.string.see_more)
                } else {
                    val binding = fragment.binding!!
                    binding.seeMoreButton.text = fragment.getString(R.string.see_less)
                    fragment.isFirstLaunch = true
                    AppUtils.showView(binding.contentLayout)
                }
            }
            // Pops the premium screen first so the recorder replaces it rather than stacking on
            // top. A missing NavController or failed navigation is ignored.
            2 -> {
                try {
                    val navController = fragment.findNavController()
                    val currentDestination = navController.currentDestination?.id
                    if (currentDestination == R.id.premiumSecondFragment) {
                        fragment.findNavController().popBackStack()
                        fragment.findNavController().navigate(R.id.mainRecorderFragment, null, null)
                    }
                } catch (e: Exception) {}
            }
            // Same as mode 2, but opens the library.
            3 -> {
                try {
                    val navController = fragment.findNavController()
                    val currentDestination = navController.currentDestination?.id
                    if (currentDestination == R.id.premiumSecondFragment) {
                        fragment.findNavController().popBackStack()
                        fragment.findNavController().navigate(R.id.libraryFragment, null, null)
                    }
                } catch (e: Exception) {}
            }
            // Plain close without a try, so navigation exceptions reach the caller.
            4 -> {
                val navController = fragment.findNavController()
                val currentDestination = navController.currentDestination?.id
                if (currentDestination == R.id.premiumSecondFragment) {
                    fragment.findNavController().popBackStack()
                }
            }
            // Modes 5, 6 and 7 repeat modes 2, 3 and 4, using a single NavController lookup.
            5 -> {
                try {
                    fragment.findNavController().let {
                        if (it.currentDestination?.id == R.id.premiumSecondFragment) {
                            it.popBackStack()
                            it.navigate(R.id.mainRecorderFragment, null, null)
                        }
                    }
                } catch (e: Exception) {}
            }
            6 -> {
                try {
                    fragment.findNavController().let {
                        if (it.currentDestination?.id == R.id.premiumSecondFragment) {
                            it.popBackStack()
                            it.navigate(R.id.libraryFragment, null, null)
                        }
                    }
                } catch (e: Exception) {}
            }
            7 -> {
                fragment.findNavController().let {
                    if (it.currentDestination?.id == R.id.premiumSecondFragment) {
                        it.popBackStack()
                    }
                }
            }
            else -> {
                // Logs the purchase click against lastScreen before billing starts, and only when
                // mainActivity is present.
                fragment.mainActivity?.let {
                    StringUtils.logPurchaseClick(StringBuilder(), fragment.lastScreen, "_premium_purchase_click", it)
                }
                // Any product other than lifetime_premium goes through
                // BillingHelper.launchPurchase with an empty string as third argument. Lifetime
                // goes through the billing repository and does nothing when that repository is
                // null.
                if (fragment.selectedProductId != "lifetime_premium") {
                    fragment.activity?.let { activity ->
                        BillingHelper.launchPurchase(activity, fragment.selectedProductId, "")
                    }
                } else {
                    fragment.activity?.let { activity ->
                        BillingHelper.billingRepository?.let {
                            it.launchPurchase(activity, "lifetime_premium")
                        }
                    }
                }
            }
        }
    }
}
