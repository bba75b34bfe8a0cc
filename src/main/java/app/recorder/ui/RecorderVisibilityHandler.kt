/*
 * Reacts to boolean updates by showing or hiding the recorder fragment's ads, with the policy
 * picked by the index fixed at construction. It is used as a plain function of Any?, so invoke
 * casts each argument to Boolean and hands it to handleValue. Indexes 0, 1 and 2 each have their
 * own branch, and every other index shares the banner branch.
 */
package app.recorder.ui

import app.audio2.AppUtils
import billing.BillingHelper
import com.example.audioeditor.ui.fragments.home.recorder.MainRecorderFragment

class RecorderVisibilityHandler(
    private val fragment: MainRecorderFragment,
    private val index: Int
) : Function1<Any?, Unit> {

    private fun handleValue(value: Boolean) {
        when (index) {
            0 -> {
                if (value) {
                    AppUtils.logDebug("1111111 position " + fragment.position)

                    fragment.initNativeAds()
                } else {
                    AppUtils.logDebug("3333")
                    fragment.hideBanner(false)
                }
            }

            // True loads native ads, while false does not hide anything and instead reveals the
            // native ad container.
            1 -> {
                if (value) {
                    AppUtils.logDebug("55555 position " + fragment.position)

                    fragment.initNativeAds()
                } else AppUtils.showView(fragment.getBinding().layoutNative.nativeAdContainer)
            }

            // Only true has an effect, and false leaves the container as it is.
            2 -> {
                if (value) {
                    AppUtils.showView(fragment.getBinding().layoutNative.nativeAdContainer)
                }
            }

            else -> {
                if (value) {
                    AppUtils.logDebug("testing tag show 1")
                    // The banner needs three non-premium signals: the in-memory flag, the live
                    // value being exactly false (null blocks it), and the stored preference.
                    if (!BillingHelper.premium
                        && BillingHelper.premiumLiveData.value == false
                    ) {
                        // A null context holder skips the banner without any fallback.
                        val contextHolder = fragment.contextProvider.value
                        // The stored premium flag is read straight from the "app_data" preferences
                        if (contextHolder != null
                            && !contextHolder.context.getSharedPreferences("app_data", 0)
                                .getBoolean("premium_user", false)
                        ) {
                            fragment.showBanner()
                        }
                    }
                } else {
                    AppUtils.logDebug("4444")

                    fragment.hideBanner(false)
                }
            }
        }
    }

    override operator fun invoke(p1: Any?) {
        // A null or non-Boolean argument makes this cast throw.
        handleValue(p1 as Boolean)
    }
}
