/*
 * Turns a format row index into a callable action. Invoking it logs an analytics event for that
 * format, then passes the chosen format view and the other three views to
 * SettingsFragment.selectOption with a null tag. Index 0 is MP3, 1 is WAV, 2 is FLAC, and any
 * other value is M4A.
 */
package app.settings.actions

import app.databinding.SettingsFormatBinding
import com.example.audioeditor.ui.fragments.settings.SettingsFragment

class FormatSelectionAction(
    private val fragment: SettingsFragment,
    private val binding: SettingsFormatBinding,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_format_mp3_selected")
                // Here the list holds only the three views not chosen, unlike the bitrate action,
                // which includes the chosen view in its list.
                fragment.selectOption(
                    binding.tvMp3, listOf(
                        binding.tvFlac,
                        binding.tvWav,
                        binding.tvM4A
                    ), null
                )
            }

            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_format_wav_selected")
                fragment.selectOption(
                    binding.tvWav, listOf(
                        binding.tvFlac,
                        binding.tvMp3,
                        binding.tvM4A
                    ), null
                )
            }

            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_format_flac_selected")
                fragment.selectOption(
                    binding.tvFlac, listOf(
                        binding.tvMp3,
                        binding.tvWav,
                        binding.tvM4A
                    ), null
                )
            }

            else -> {
                // Index 3 and any out-of-range value, such as -1 or 7, end here as M4A.
                fragment.mainActivity?.logAnalyticsEvent("file_format_m4a_selected")
                fragment.selectOption(
                    binding.tvM4A, listOf(
                        binding.tvFlac,
                        binding.tvWav,
                        binding.tvMp3
                    ), null
                )
            }
        }
    }
}
