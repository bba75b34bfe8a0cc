/*
 * Keeps the screen's share controls in step with whether the text field holds any text.
 */
package app.audio.text

import android.text.Editable
import android.text.TextWatcher
import app.click.ActionCallback
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.audio_to_text.FragmentAudioToText
import app.databinding.AudioToTextBinding
import helpers.ClickListenerAdapter
import app.audio2.AppUtils

class AudioToTextWatcher(
    private val binding: AudioToTextBinding,
    private val fragment: FragmentAudioToText
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Emptiness is judged from the bound field's current text, not from the `s` argument.
        val captured = binding.etText.text
        val isNotEmpty = captured.length > 0

        binding.shareGroup.apply {
            if (isNotEmpty) {
                // The text field is enabled while it holds text and disabled once it is emptied.
                fragment.binding.etText.isEnabled = true
                AppUtils.show(this)

                // A new callback is created on every change that leaves text present. It is shared
                // by the More click adapter and the context-run callback, and it replaces the
                // earlier click listener each time.
                val moreCallback = ActionCallback(5, fragment, binding)

                binding.ivMore.setImageResource(R.drawable.more_logo)
                binding.tvMore.setText("More")
                AppUtils.setClickListener(binding.viewMore, ClickListenerAdapter(1, moreCallback))

                AppUtils.runWithContext(binding.root.context, ActionCallback(14, binding, moreCallback))
            } else {
                fragment.binding.etText.isEnabled = false
                AppUtils.hide(this)
            }
        }
    }
}
