/*
 * Turns a bitrate row index into a callable action. Invoking it records an analytics event named
 * for that bitrate, then hands the matching view to SettingsFragment.selectOption along with all
 * six bitrate views and the "bitrate" tag. The index is fixed at construction, so one instance
 * serves one row and every call repeats the same two steps. Indexes 0 through 4 pick 320, 256,
 * 192, 128 and 96 kbps in that order, and any other value picks 64 kbps.
 */
package app.settings.actions

import app.databinding.SettingsBitrateBinding
import com.example.audioeditor.ui.fragments.settings.SettingsFragment

/**
 * Implementing () -> Unit lets an instance go wherever a no-argument function is expected.
 */
class BitrateSelectionAction(
    private val fragment: SettingsFragment,
    private val binding: SettingsBitrateBinding,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        // No branch throws on a bad index, because the else arm absorbs it.
        when (index) {
            0 -> {
                // With a null mainActivity the event is skipped, yet the selection below still
                // runs.
                fragment.mainActivity?.logAnalyticsEvent("file_bitrate_320_selected")
                // Every branch passes the same six views with the chosen one included, so only the
                // first argument and the event name differ between branches.
                fragment.selectOption(
                    binding.tv320kbs, listOf(
                        binding.tv320kbs,
                        binding.tv256kbs,
                        binding.tv192kbs,
                        binding.tv128kbs,
                        binding.tv96kbs,
                        binding.tv64kbs
                    ), "bitrate"
                )
            }

            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_bitrate_256_selected")
                fragment.selectOption(
                    binding.tv256kbs, listOf(
                        binding.tv320kbs,
                        binding.tv256kbs,
                        binding.tv192kbs,
                        binding.tv128kbs,
                        binding.tv96kbs,
                        binding.tv64kbs
                    ), "bitrate"
                )
            }

            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_bitrate_192_selected")
                fragment.selectOption(
                    binding.tv192kbs, listOf(
                        binding.tv320kbs,
                        binding.tv256kbs,
                        binding.tv192kbs,
                        binding.tv128kbs,
                        binding.tv96kbs,
                        binding.tv64kbs
                    ), "bitrate"
                )
            }

            3 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_bitrate_128_selected")
                fragment.selectOption(
                    binding.tv128kbs, listOf(
                        binding.tv320kbs,
                        binding.tv256kbs,
                        binding.tv192kbs,
                        binding.tv128kbs,
                        binding.tv96kbs,
                        binding.tv64kbs
                    ), "bitrate"
                )
            }

            4 -> {
                fragment.mainActivity?.logAnalyticsEvent("file_bitrate_96_selected")
                fragment.selectOption(
                    binding.tv96kbs, listOf(
                        binding.tv320kbs,
                        binding.tv256kbs,
                        binding.tv192kbs,
                        binding.tv128kbs,
                        binding.tv96kbs,
                        binding.tv64kbs
                    ), "bitrate"
                )
            }

            else -> {
                // Reached for index 5 and for any index outside 0 to 5; for example, -1 or 9 both
                // select 64 kbps.
                fragment.mainActivity?.logAnalyticsEvent("file_bitrate_64_selected")
                fragment.selectOption(
                    binding.tv64kbs, listOf(
                        binding.tv320kbs,
                        binding.tv256kbs,
                        binding.tv192kbs,
                        binding.tv128kbs,
                        binding.tv96kbs,
                        binding.tv64kbs
                    ), "bitrate"
                )
            }
        }
    }
}
