/*
 * Handles edits to the text-to-audio input field. Before a change, it colors the text card's
 * stroke blue. During a change, it updates the character counter. After a change, it logs an
 * analytics event, notifies the fragment and stops playback. It then restarts a one-second
 * debounce before DelayedSearchTask runs. All three callbacks share the fragment's state.
 */
package app.telrolix.helpers

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.core.content.ContextCompat
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import app.databinding.TelroLixBinding
import app.audio.selection.DelayedSearchTask
import java.util.Timer

class DebouncedTextWatcher(
    binding: TelroLixBinding,
    private val fragment: TextToAudioFragment
) : TextWatcher {
    private val binding: TelroLixBinding = binding
    private val debounceMillis: Long = 1000
    private var timer = Timer()

    override fun afterTextChanged(s: Editable) {

        fragment.mainActivity?.logAnalyticsEvent("type_text_to_audio")
        try {
            fragment.onTextEdited()
        } catch (e: Exception) {
            // A failure in onTextEdited is only logged, so playback is still stopped and the
            // debounce still restarts.
            Log.d("AUDIO EDITOR TAG", "onViewCreated: $e")
        }
        TextToAudioFragment.stopPlayback(fragment)

        // Restart the debounce timer on every edit
        timer.cancel()
        timer = Timer()
        timer.schedule(DelayedSearchTask(fragment, 6), debounceMillis)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        val context = fragment.context
        if (context != null) {
            fragment.binding.textCard.strokeColor =
                ContextCompat.getColor(context, R.color.appBlue)
        }

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        binding.tvCharCount.text = "${s.length}/2000"
    }
}
