package app.telrolix.helpers

import app.databinding.TelroLixBinding
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment

/**
 * A slider was let go (TextSeekBarListener, tone): the text the next speech is made from is read
 * again from the field, and the counter follows it.
 */
fun handleTextChange(binding: TelroLixBinding, fragment: TextToAudioFragment) {
    // Stored trimmed, so whitespace-only input counts as empty.
    fragment.text = binding.etText.text.toString().trim()
    TextToAudioFragment.setTextView(fragment, binding.tvCharCount)
}

/** As handleTextChange, for the speed slider. */
fun handleTextChangeAlt(binding: TelroLixBinding, fragment: TextToAudioFragment) = handleTextChange(binding, fragment)
