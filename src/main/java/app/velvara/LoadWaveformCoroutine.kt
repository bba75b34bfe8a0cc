/*
 * Passes the uri to setSampleFromUri on the fragment's waveform view with an empty trailing
 * lambda; run is not a suspend function.
 */
package app.velvara

import android.net.Uri
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment

class LoadWaveformCoroutine(
    val fragment: AudioCompressFragment,
    val uri: Uri,
) {
    fun run() {
        fragment.binding.waveform.setSampleFromUri(uri) {}
    }
}
