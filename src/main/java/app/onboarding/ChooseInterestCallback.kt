package app.onboarding

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import billing.BillingHelper
import com.example.audioeditor.ui.fragments.onboarding.ChooseInterestFragment
import app.audio2.AppUtils

/**
 * One callback type serves several roles chosen by mode; the mode fixes what type p1 must be, and
 * a mismatch throws ClassCastException.
 */
class ChooseInterestCallback(
    private val fragment: ChooseInterestFragment,
    private val mode: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // Modes 0, 1 and 2 take a Boolean; any other mode takes the selected feature list.
        when (mode) {
            1-> {
                val show = p1 as Boolean
                // Mode 1 only ever hides the ad; a true value is ignored rather than showing it.
                if (!show) {
                    AppUtils.hideView(fragment.binding.nativeAdContainer.root as ConstraintLayout)
                }
            }
            0 -> updateAd(p1 as Boolean)
            2 -> {
                // In this mode a true value hides the native ad
                if (p1 as Boolean) {
                    AppUtils.hideView(fragment.binding.nativeAdContainer.root as ConstraintLayout)
                }
            }
            else -> {
                val selectedFeatures = p1 as List<Feature>
                // The stored count is the selection size, so deselecting every item sets it to 0.
                fragment.selectedInterest = selectedFeatures.size
                Log.w("AUDIO EDITOR TAG", "onFeatureSelected: ${fragment.selectedInterest}")
                // Per-feature analytics events are sent only when more than two features are
                // selected, and for every selected one each time the selection changes.
                if (fragment.selectedInterest > 2) {
                    for (i in 0 until fragment.selectedInterest) {
                        // Names must match Feature.name exactly; an unlisted name logs nothing.
                        when (selectedFeatures[i].name) {
                            "Trim Audio" -> fragment.mainActivity?.logAnalyticsEvent("pre_trim_selected")
                            "Insert Audio" -> fragment.mainActivity?.logAnalyticsEvent("pre_insert_selected")
                            "Split Audio" -> fragment.mainActivity?.logAnalyticsEvent("pre_split_selected")
                            "Merge Audios" -> fragment.mainActivity?.logAnalyticsEvent("pre_merge_selected")
                            "Video to Audio" -> fragment.mainActivity?.logAnalyticsEvent("pre_video2audio_selected")
                            "Convert Audio" -> fragment.mainActivity?.logAnalyticsEvent("pre_convert_selected")
                            "Audio to Text" -> fragment.mainActivity?.logAnalyticsEvent("pre_audio2text_selected")
                            "Audio to Video" -> fragment.mainActivity?.logAnalyticsEvent("pre_audio2video_selected")
                            "Text to Audio" -> fragment.mainActivity?.logAnalyticsEvent("pre_text2audio_selected")
                            "Compress Audio" -> fragment.mainActivity?.logAnalyticsEvent("pre_compress_selected")
                            "Blank Audio" -> fragment.mainActivity?.logAnalyticsEvent("pre_blank_selected")
                            "Record" -> fragment.mainActivity?.logAnalyticsEvent("pre_record_selected")
                            "Equalizer" -> fragment.mainActivity?.logAnalyticsEvent("pre_equalizer_selected")
                            "Volume Booster" -> fragment.mainActivity?.logAnalyticsEvent("pre_volume_boost_selected")
                            "Audio Speed" -> fragment.mainActivity?.logAnalyticsEvent("pre_speed_selected")
                            "L/R Splitter" -> fragment.mainActivity?.logAnalyticsEvent("pre_LRsplitter_selected")
                            "Reverse Audio" -> fragment.mainActivity?.logAnalyticsEvent("pre_reverse_selected")
                            "Noise Remover" -> fragment.mainActivity?.logAnalyticsEvent("pre_noise_selected")
                            "Silence Remover" -> fragment.mainActivity?.logAnalyticsEvent("pre_silence_remover_selected")
                        }
                    }
                }

                // first() throws NoSuchElementException on an empty list, which the catch below
                // absorbs.
                try {
                    // Only the earliest selected feature is stored; the codes are not contiguous
                    // (no 12, 18) and "L/R Splitter" maps to 20 while "Reverse Audio" maps to 19.
                    // An unknown name stores -1.
                    fragment.appHolder?.setSetting(
                        "preferred_feature", when (selectedFeatures.first().name) {
                            "Trim Audio" -> 2
                            "Insert Audio" -> 3
                            "Split Audio" -> 4
                            "Merge Audios" -> 5
                            "Video to Audio" -> 6
                            "Convert Audio" -> 7
                            "Audio to Text" -> 8
                            "Audio to Video" -> 9
                            "Text to Audio" -> 10
                            "Compress Audio" -> 11
                            "Blank Audio" -> 13
                            "Record" -> 14
                            "Equalizer" -> 15
                            "Volume Booster" -> 16
                            "Audio Speed" -> 17
                            "L/R Splitter" -> 20
                            "Reverse Audio" -> 19
                            "Noise Remover" -> 21
                            "Silence Remover" -> 22
                            else -> -1
                        }
                    )
                }catch (e:Exception){
                    // An empty selection leaves the stored preference unchanged
                }
            }
        }
    }

    /**
     * Showing requires every premium check to report non-premium and native ads to be enabled;
     * hiding is unconditional.
     */
    private fun updateAd(show: Boolean) {
        when (show) {
            true -> {
                // premiumLiveData.value == false is false when the value is null, so an unset
                // value keeps the ad hidden, as does a null appHolder.
                if (
                    !BillingHelper.isPremium &&
                    BillingHelper.premiumLiveData.value == false &&
                    fragment.appHolder?.getShared("premium_user", false) == false &&
                    AppUtils.nativeAdsEnabled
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
