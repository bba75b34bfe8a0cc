package app.audio.blank

import com.example.audioeditor.ui.fragments.home.blank_audio.BlankAudioFragment

import picker.LabelFormatter
import picker.ValueFormatter

class BlankAudioPickerFormatter(
    private val fragment: BlankAudioFragment,
    private val index: Int,
) : ValueFormatter, LabelFormatter {
    /**
     * Every index takes the same branch and defers to the fragment's own formatter.
     */
    override fun format(value: Int): String {
        return when (index) {
            else -> {
                fragment.pickerValueFormatter.format(value)
            }
        }
    }
}
