/*
 * Acts as a one-argument callback whose reaction depends on the source number given at
 * construction, and every reaction changes the LanguageFragment's views. Source 0 ignores its
 * argument and resets the language row to the unchecked radio icon, transparent tint and white
 * text. Source 2 reads the argument as whether a native ad loaded: it hides the ad container on
 * failure, or hides the badge and renders NativeAdManager.currentAd into the ad layout. Every
 * other source reads the argument as a loading flag and hands it to setLoading.
 */
package app.language

import app.ads.NativeAdManager
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.settings.language.LanguageFragment
import utils.AD_STYLE
import utils.SHOW_SHIMMER
import app.audio2.hide
import app.audio2.show

class `LanguageFragmentCallback`(
    private val `fragment`: LanguageFragment,
    private val `source`: Int
) : (Any?) -> Unit {
    // Source 1 shows or hides the ad container; any other source only hides it.
    fun setLoading(`loading`: Boolean) {
        when (`source`) {
            1 -> if (`loading`) {
                // The container appears only when SHOW_SHIMMER is on.
                if (SHOW_SHIMMER) {
                    fragment.binding.`adLayout`.`adContainer`.show()
                }
            } else {
                fragment.binding.`adLayout`.`adContainer`.hide()
            }

            else -> if (`loading`) {
                fragment.binding.`adLayout`.`adContainer`.hide()
            }
        }
    }

    override fun invoke(`p1`: Any?) {
        when (`source`) {
            0 -> {
                fragment.binding.`ivLanguageSelected`.setImageResource(R.drawable.`radio_button_unchecked_lang`)
                fragment.binding.`cdLanguage`.`setBackgroundTintList`(
                    fragment.context?.getColor(R.color.`transparent`)?.let { `v` ->
                        android.content.res.ColorStateList.`valueOf`(
                            `v`
                        )
                    })
                fragment.context?.getColor(R.color.`white`)?.let {
                    fragment.binding.`tvLanguage`.setTextColor(
                        it
                    )
                }
                Unit
            }

            1 -> {
                // Throws if p1 is null or not a Boolean.
                val `shouldReload` = `p1` as Boolean
                setLoading(`shouldReload`)
                Unit
            }

            2 -> {
                val `adLoaded` = `p1` as Boolean
                if (!`adLoaded`) {
                    fragment.binding.`adLayout`.`adContainer`.hide()
                } else {
                    fragment.binding.`adLayout`.`adBadge`.hide()
                    // With no attached context, no manager is made and nothing is rendered.
                    val adManager = fragment.context?.let { NativeAdManager(it) }
                    adManager?.renderAd(
                        NativeAdManager.currentAd,
                        fragment.binding.`adLayout`.admobNativeContainer,
                        "#E5642D",
                        AD_STYLE,
                        R.layout.`admob_native_seven_b`,
                        fragment.binding.`adLayout`.`adWrapper`,
                        false
                    )
                }
                Unit
            }

            else -> {
                val `shouldShow` = `p1` as Boolean
                setLoading(`shouldShow`)
                Unit
            }
        }
    }

}
