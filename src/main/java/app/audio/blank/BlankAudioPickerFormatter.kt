/*
 * Adapts the fragment's pickerValueFormatter to both the Android NumberPicker and the shawnlin
 * NumberPicker formatter interfaces, so one object can label values for either picker.
 */
package app.audio.blank

import com.example.audioeditor.ui.fragments.home.blank_audio.BlankAudioFragment

import android.widget.NumberPicker.Formatter as LabelFormatter
import com.shawnlin.numberpicker.NumberPicker.Formatter as ValueFormatter

class BlankAudioPickerFormatter(
    private val fragment: BlankAudioFragment,
    private val index: Int,
) : ValueFormatter, LabelFormatter {
    override fun format(value: Int): String {
        // Every index falls into the else branch, so index does not change the text.
        return when (index) {
            else -> {
                fragment.pickerValueFormatter.format(value)
            }
        }
    }
}
