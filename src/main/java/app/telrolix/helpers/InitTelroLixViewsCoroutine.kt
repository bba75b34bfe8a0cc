/*
 * Sets up the text-to-audio views: it binds the character counter through setTextView, hides the
 * keyboard for the text field, then calls updateUi.
 */
package app.telrolix.helpers

import app.databinding.TelroLixBinding
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment

internal fun initTelroLixViews(fragment: TextToAudioFragment, binding: TelroLixBinding) {
        with(binding) {
            TextToAudioFragment.setTextView(fragment, tvCharCount)
            fragment.hideKeyboard(etText)
        }
        TextToAudioFragment.updateUi(fragment)

}
