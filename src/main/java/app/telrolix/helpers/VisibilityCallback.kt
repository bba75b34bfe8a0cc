/*
 * Shows or hides the text-to-audio screen's native ad container in response to visibility changes.
 * The kind value picks the rule. With kind 0, the ad is shown on visible only when three sources
 * all report a non-premium user, and it is hidden otherwise. Kind 1 and every other kind only ever
 * hide it.
 */
package app.telrolix.helpers

import android.content.Context
import billing.BillingHelper
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import app.audio2.gone
import app.audio2.visible

class VisibilityCallback(
    private val fragment: TextToAudioFragment,
    private val kind: Int
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        when (kind) {
            0 -> when {
                isVisible -> {
                    // Show ad if user is not premium
                    if (!BillingHelper.isPremium && BillingHelper.premiumLiveData.value == false) {
                        val preferences = fragment.contextHolder
                            ?.let {
                                it.context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                            }
                        // Without preferences the ad stays hidden
                        val isPremiumFromPrefs = preferences?.getBoolean("premium_user", false) ?: true

                        if (!isPremiumFromPrefs) {
                            fragment.binding.nativeAdContainer3.root.visible()
                        }
                    }

                }
                else -> fragment.binding.nativeAdContainer3.root.gone()
            }
            1 -> if (!isVisible) fragment.binding.nativeAdContainer3.root.gone()
            else -> if (isVisible) fragment.binding.nativeAdContainer3.root.gone()
        }
    }
}
