/*
 * Passes textViewN to selectOption, hides the keyboard for the text field, then applies preset
 * settings to the fragment.
 */
package app.telrolix.helpers

import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import app.databinding.TelroLixBinding

class TextViewNCoroutine(
    private val binding: TelroLixBinding,
    private val fragment: TextToAudioFragment
) {
    fun run() {
        TextToAudioFragment.selectOption(fragment, binding.textViewN)
        fragment.hideKeyboard(binding.etText)
        TextToAudioFragment.applyPresetSettings(fragment)
    }
}
