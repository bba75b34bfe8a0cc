package app.telrolix.helpers

import android.view.View
import app.databinding.TelroLixBinding
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import kotlinx.coroutines.CoroutineScope

/**
 * The spoken file at path is in the player (MediaPreparedListener): its waveform is drawn, and the
 * screen takes the next voice or slider change again.
 */
class LoadTextAudioCoroutine(
    private val fragment: TextToAudioFragment,
    private val path: String,
    private val binding: TelroLixBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        binding.waveform.setSampleFromPath(path) {
            // The waveform stays hidden until its samples are set.
            binding.waveform.visibility = View.VISIBLE
        }
        // Cleared here rather than in the callback, so a load whose callback never runs does not
        // keep TextEnteredCoroutine returning early.
        fragment.isProcessing = false
    }
}
