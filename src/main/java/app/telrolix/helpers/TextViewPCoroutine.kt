/*
 * Passes tvCustom to selectOption, hides the keyboard for the text field, then applies custom
 * rather than preset settings.
 */
package app.telrolix.helpers

import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import app.databinding.TelroLixBinding

class TextViewPCoroutine(
    private val binding: TelroLixBinding,
    private val fragment: TextToAudioFragment
) {
    fun run() {
        TextToAudioFragment.selectOption(fragment, binding.tvCustom)
        fragment.hideKeyboard(binding.etText)
        TextToAudioFragment.applyCustomSettings(fragment)
    }
}
