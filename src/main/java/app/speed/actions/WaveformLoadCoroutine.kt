package app.speed.actions

import android.net.Uri
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment

/**
 * Fills the fragment's waveform view from uri and must be called from a coroutine.
 */
suspend fun waveformLoadCoroutine(fragment: AudioSpeedFragment, uri: Uri) {

    WaveformSeekBar.loadWaveform(fragment.binding.waveform, uri)

}
