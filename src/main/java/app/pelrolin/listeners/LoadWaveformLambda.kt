/*
 * Loads the sample into the fragment's waveform view from the path if one is set, otherwise from
 * the Uri, passing empty completion callbacks.
 */
package app.pelrolin.listeners

import android.net.Uri
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment

class LoadWaveformLambda(
    private val path: String?,
    private val fragment: VideoToAudioFragment,
    private val uri: Uri?
) {

    fun run() {
        val fragment1 = this.fragment
        // The path wins when both are set; when both are null nothing is loaded.
        if (this.path != null) {
            fragment1.binding().waveform.setSampleFromPath(this.path) {}
        } else if (this.uri != null) {
            fragment1.binding().waveform.setSampleFromUri(this.uri) {}
        }
    }
}
