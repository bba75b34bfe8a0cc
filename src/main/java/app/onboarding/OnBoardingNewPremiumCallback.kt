package app.onboarding

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import billing.BillingHelper
import com.example.audioeditor.ui.fragments.onboarding.OnBoardingNewFragment
import app.audio2.AppUtils

/**
 * Mode selects the behaviour; all modes cast p1 to Boolean and throw ClassCastException on another
 * type.
 */
class OnBoardingNewPremiumCallback(
    private val fragment: OnBoardingNewFragment,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (mode) {
            // Mode 1 reacts only to false, hiding the ad.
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
     * Unlike the other onboarding callbacks, showing here checks no ad-enabled flag, only premium
     * state.
     */
    private fun updateAd(show: Boolean) {
        when (show) {
            true -> {
                // A null LiveData value or missing appHolder counts as not-false, so the ad stays
                // hidden.
                if (
                    !BillingHelper.isPremium &&
                    BillingHelper.premiumLiveData.value == false &&
                    fragment.appHolder?.getShared("premium_user", false) == false
                ) {
                    Log.d("testing tag ad", "showNative: ")
                    AppUtils.showView(fragment.binding.nativeAdContainer.root as ConstraintLayout)
                }
            }
            else -> {
                Log.d("testing tag ad", "hideNative: ")
                AppUtils.hideView(fragment.binding.nativeAdContainer.root as ConstraintLayout)
            }
        }
    }
}
