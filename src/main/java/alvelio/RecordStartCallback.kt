package alvelio

import app.databinding.VolumeBoostBinding
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment

/**
 * Click action of one volume preset button: index 0 is max, 1 mute, then 30%, 60%, 100%, 125%,
 * 150% and 175%. The fragment applies the preset the pressed button's label names.
 */
class RecordStartCallback(
    private val fragment: AlveLioFragment,
    private val binding: VolumeBoostBinding,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        // Any index outside 1..7, including 0, selects the max button.
        val button = when (index) {
            1 -> binding.tvMute
            2 -> binding.tv30
            3 -> binding.tv60
            4 -> binding.tv100
            5 -> binding.tv125
            6 -> binding.tv150
            7 -> binding.tv175
            else -> binding.tvMax
        }
        // Only the button is passed; the fragment derives the preset from it.
        fragment.updatePresetButtons(button)
    }
}
