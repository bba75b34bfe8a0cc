package app.listeners

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo

/**
 * Loads the prepared audio's waveform into the main waveform, from the path when there is one,
 * else from the uri. delayedWaveformRevealCoroutine shows it; once loaded, callback 3 or 4 lets the
 * image be added again.
 */
suspend fun AudioToVideoTask(fragment: AudioToVideo, path: String?, uri: Uri?) {
    // The path wins when both are given. With neither, nothing loads and no callback runs.
    if (path != null) {
        fragment.mainBinding.waveform.setSampleFromPath(path) { AudioToVideoCallback(fragment, 3)() }
    } else if (uri != null) {
        fragment.mainBinding.waveform.setSampleFromUri(uri) { AudioToVideoCallback(fragment, 4)() }
    }
}
