/*
 * Reacts to a single argument according to `mode`. Modes 0 and 2 pass a Boolean to
 * `setPanelVisible`, mode 1 hides the ad container only on `false`, and other modes launch the
 * given `Intent` through the fragment's speech launcher.
 */
package app.audio.text

import android.content.Intent
import billing.BillingHelper
import com.example.audioeditor.ui.fragments.home.audio_to_text.FragmentAudioToText
import kotlin.jvm.internal.Lambda
import app.audio2.AppUtils

class AudioToTextObserver(
    private val fragment: FragmentAudioToText,
    private val mode: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * In mode 0, `true` shows the ad container only when `premium` is false and the LiveData value
     * is exactly `false`, so a null value keeps it hidden. In other modes, `true` hides it and
     * `false` does nothing.
     */
    fun setPanelVisible(show: Boolean) {
        when (mode) {
            0 -> {
                if (show) {
                    if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false) {
                        AppUtils.show(fragment.binding.nativeAdContainer3.root)
                    }
                } else {
                    AppUtils.hide(fragment.binding.nativeAdContainer3.root)
                }
            }
            else -> {
                if (show) {
                    AppUtils.hide(fragment.binding.nativeAdContainer3.root)
                }
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // A null or non-Boolean argument throws at this cast.
                val show = p1 as Boolean
                setPanelVisible(show)
            }
            1 -> {
                val show = p1 as Boolean
                if (!show) {
                    AppUtils.hide(fragment.binding.nativeAdContainer3.root)
                }
            }
            2 -> {
                val show = p1 as Boolean
                setPanelVisible(show)
            }
            else -> {
                // Passing anything other than an `Intent` throws at the cast before launching.
                fragment.speechLauncher.launch(p1 as Intent)
            }
        }
        return Unit
    }
}
