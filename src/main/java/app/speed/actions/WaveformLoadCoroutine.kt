package app.speed.actions

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Fills the fragment's waveform view from uri; the coroutine block the prepared listener launches.
 */
class WaveformLoadCoroutine(val fragment: AudioSpeedFragment, val uri: Uri) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding.waveform.setSampleFromUri(uri) {}
    }
}
