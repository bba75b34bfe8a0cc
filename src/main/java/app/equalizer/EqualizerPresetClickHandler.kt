/*
 * Handles a tap on one equalizer control, chosen by index. Preset slots log an analytics event,
 * set the fragment's presetSelected flag and highlight the matching preset view. Indices 6 and 7
 * instead toggle the bass boost and virtualizer switches. The handler is itself a no-argument
 * function, so an instance can be passed wherever a () -> Unit click callback is expected, and
 * invoke just forwards to handleClick. The flags it reads and writes (presetSelected,
 * bassBoostEnabled, virtualizerEnabled) live on the fragment, so every handler built for that
 * fragment shares them.
 */
package app.equalizer

import androidx.core.content.ContextCompat
import app.databinding.EqualizerBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment

/**
 * index picks the branch in handleClick. The preset views and switches come from this binding,
 * while the container background is set through the fragment's own binding.
 */
class EqualizerPresetClickHandler(
    private val fragment: EqualizerFragment,
    private val binding: EqualizerBinding,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        handleClick()
    }

    private fun handleClick() {
        // Indices 0 to 5 and 9 to 11 follow one pattern: log, set presetSelected to true, give the
        // container the button_bg background, then highlight the preset. Any index outside 0 to
        // 11, for example 12 or -1, falls to the else branch and selects rock.
        when (index) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("equalizer_selected_folk")
                fragment.presetSelected = true
                fragment.binding.presetButtonContainer.setBackgroundResource(R.drawable.button_bg)
                fragment.highlightPreset(binding.presetFolk, true)
            }

            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("equalizer_selected_heavy_metal")
                fragment.presetSelected = true
                fragment.binding.presetButtonContainer.setBackgroundResource(R.drawable.button_bg)
                fragment.highlightPreset(binding.presetHeavyMetal, true)
            }

            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("equalizer_selected_blues")
                fragment.presetSelected = true
                fragment.binding.presetButtonContainer.setBackgroundResource(R.drawable.button_bg)
                fragment.highlightPreset(binding.presetBlues, true)
            }

            3 -> {
                fragment.mainActivity?.logAnalyticsEvent("equalizer_selected_hiphop")
                fragment.presetSelected = true
                fragment.binding.presetButtonContainer.setBackgroundResource(R.drawable.button_bg)
                fragment.highlightPreset(binding.presetHipHop, true)
            }

            4 -> {
                fragment.mainActivity?.logAnalyticsEvent("equalizer_selected_jazz")
                fragment.presetSelected = true
                fragment.binding.presetButtonContainer.setBackgroundResource(R.drawable.button_bg)
                fragment.highlightPreset(binding.presetJazz, true)
            }

            5 -> {
                fragment.mainActivity?.logAnalyticsEvent("equalizer_selected_pop")
                fragment.presetSelected = true
                fragment.binding.presetButtonContainer.setBackgroundResource(R.drawable.button_bg)
                fragment.highlightPreset(binding.presetPop, true)
            }

            6 -> {
                fragment.mainActivity?.logAnalyticsEvent("bass_boost_click_in_equalizer")
                // Both drawables are null when the fragment has no context, and the switch's end
                // drawable is then cleared rather than swapped.
                val drawableOn = fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_switch_on) }
                val drawableOff = fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_switch_off) }

                // The current flag decides the new one, so two taps return to the starting state.
                // Turning off disables and deactivates the seek bar and sets its progress to 0.
                // Turning on re-enables it without setting progress, so after an earlier
                // switch-off here it starts from 0.
                if (fragment.bassBoostEnabled) {
                    binding.bassBoostSwitch.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        drawableOff
                    )
                    fragment.bassBoostEnabled = false
                    binding.bassController.isEnabled = false
                    binding.bassController.isActivated = false
                    // Progress is reset only on switch-off, so the seek bar reads 0 whenever this
                    // handler has disabled bass boost.
                    binding.bassController.progress = 0
                } else {
                    binding.bassBoostSwitch.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        drawableOn
                    )
                    fragment.bassBoostEnabled = true
                    binding.bassController.isEnabled = true
                    binding.bassController.isActivated = true
                }
            }

            7 -> {
                fragment.mainActivity?.logAnalyticsEvent("virtualizer_click_in_equalizer")
                val drawableOn = fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_switch_on) }
                val drawableOff = fragment.context?.let { ContextCompat.getDrawable(it, R.drawable.ic_switch_off) }

                // Same toggle as bass boost, applied to the virtualizer switch, flag and seek bar.
                if (fragment.virtualizerEnabled) {
                    binding.virtualizerSwitch.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        drawableOff
                    )
                    fragment.virtualizerEnabled = false
                    binding.virtualizerController.isEnabled = false
                    binding.virtualizerController.isActivated = false
                    binding.virtualizerController.progress = 0
                } else {
                    binding.virtualizerSwitch.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        drawableOn
                    )
                    fragment.virtualizerEnabled = true
                    binding.virtualizerController.isEnabled = true
                    binding.virtualizerController.isActivated = true
                }
            }

            8 -> {
                fragment.mainActivity?.logAnalyticsEvent("equalizer_selected_custom")
                // Custom is the only preset branch that sets presetSelected to false and leaves
                // the container background unchanged.
                fragment.presetSelected = false
                fragment.highlightPreset(binding.presetCustom, true)
            }

            9 -> {
                fragment.mainActivity?.logAnalyticsEvent("equalizer_selected_normal")
                fragment.presetSelected = true
                fragment.binding.presetButtonContainer.setBackgroundResource(R.drawable.button_bg)
                fragment.highlightPreset(binding.presetNormal, true)
            }

            10 -> {
                fragment.mainActivity?.logAnalyticsEvent("equalizer_selected_classical")
                fragment.presetSelected = true
                fragment.binding.presetButtonContainer.setBackgroundResource(R.drawable.button_bg)
                fragment.highlightPreset(binding.presetClassical, true)
            }

            11 -> {
                fragment.mainActivity?.logAnalyticsEvent("equalizer_selected_dance")
                fragment.presetSelected = true
                fragment.binding.presetButtonContainer.setBackgroundResource(R.drawable.button_bg)
                fragment.highlightPreset(binding.presetDance, true)
            }

            else -> {
                fragment.mainActivity?.logAnalyticsEvent("equalizer_selected_rock")
                fragment.presetSelected = true
                fragment.binding.presetButtonContainer.setBackgroundResource(R.drawable.button_bg)
                fragment.highlightPreset(binding.presetRock, true)
            }
        }
    }
}
