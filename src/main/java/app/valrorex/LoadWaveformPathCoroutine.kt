package app.valrorex

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.reverse_audio.ValroRex
import app.callbacks.WaveformCallbacks
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that draws the reversed audio's waveform, from the file path
 * when one is given, otherwise from the uri.
 */
class LoadWaveformPathCoroutine(
    private val path: String?,
    private val valroRex: ValroRex,
    private val uri: Uri?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The path takes priority over the uri; when both are null nothing is loaded.
        if (path != null) {
            // Each source reports completion through its own callback.
            valroRex.binding.waveform2.loadSamplesFromPath(path, WaveformCallbacks.onPathLoaded)
        } else if (uri != null) {
            valroRex.binding.waveform2.loadSamplesFromUri(uri, WaveformCallbacks.onUriLoaded)
        }
    }
}
