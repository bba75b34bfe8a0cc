/*
 * Shows or hides the fragment's ad container in response to a Boolean, with the index chosen at
 * construction picking the rule. Index 0 shows the container on true only when BillingHelper and
 * the app_data shared preferences both report no premium, and hides it on false. Index 1 hides it
 * on false. Every other index hides it on true.
 */
package app.audio.blank

import androidx.constraintlayout.widget.ConstraintLayout

import billing.BillingHelper

import com.example.audioeditor.ui.fragments.home.blank_audio.BlankAudioFragment

import app.audio2.AppUtils

class BlankAudioPremiumCallback(
    private val fragment: BlankAudioFragment,
    private val index: Int
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        when (index) {
            0 -> {
                handle(value)
            }

            1 -> {
                // A true value with index 1 leaves the container unchanged.
                if (!value) {
                    AppUtils.hideView(fragment.mainBinding.adLayout.adContainer as ConstraintLayout)
                }
            }

            else -> {
                handle(value)
            }
        }
    }

    private fun handle(value: Boolean) {
        fragment.apply {
            when (index) {
                0 -> {
                    if (value) {
                        // premiumLiveData.value == false is not satisfied when the value is still
                        // null, so an unset LiveData keeps the container hidden.
                        if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
                            val holder = preferencesHolder
                            // A null preferencesHolder also leaves the container as it is.
                            if (holder != null &&
                                !holder.context.getSharedPreferences("app_data", 0)
                                    .getBoolean("premium_user", false)
                            ) {
                                AppUtils.showView(mainBinding.adLayout.adContainer as ConstraintLayout)
                            }
                        }
                    } else {
                        AppUtils.hideView(mainBinding.adLayout.adContainer as ConstraintLayout)
                    }
                }

                else -> {
                    // Here a false value does nothing; this branch runs for every index except 0.
                    if (value) {
                        AppUtils.hideView(mainBinding.adLayout.adContainer as ConstraintLayout)
                    }
                }
            }
        }
    }
}
