package app.onboarding

import androidx.constraintlayout.widget.ConstraintLayout
import billing.BillingHelper
import com.example.audioeditor.ui.fragments.onboarding.OnBoardingFragment
import app.audio2.AppUtils

/**
 * Mode picks the role; every mode expects a Boolean p1 and throws ClassCastException on anything
 * else.
 */
class OnBoardingPremiumCallback(
    private val fragment: OnBoardingFragment,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (mode) {
            // Mode 1 can only hide; true leaves the view as it is.
            1-> {
                val show = p1 as Boolean
                if (!show) {
                    AppUtils.hideView(fragment.binding.nativeAdContainer.root as ConstraintLayout)
                }
            }
            0 -> updateAd(p1 as Boolean)
            else -> {
                // In this mode a true value hides the native ad
                if (p1 as Boolean) {
                    AppUtils.hideView(fragment.binding.nativeAdContainer.root as ConstraintLayout)
                }
            }
        }
    }

    /**
     * Shown only when all premium checks report non-premium and the onboarding-ad flag is on; any
     * false or null check keeps it hidden.
     */
    private fun updateAd(show: Boolean) {
        when (show) {
            true -> {
                // A null premiumLiveData value or null appHolder makes its comparison false and
                // keeps the ad hidden.
                if (
                    !BillingHelper.isPremium &&
                    BillingHelper.premiumLiveData.value == false &&
                    fragment.appHolder?.getShared("premium_user", false) == false &&
                    AppUtils.onBoardingAdEnabled
                ) {
                    AppUtils.showView(fragment.binding.nativeAdContainer.root as ConstraintLayout)
                }
            }
            else -> {
                AppUtils.hideView(fragment.binding.nativeAdContainer.root as ConstraintLayout)
            }
        }
    }
}
