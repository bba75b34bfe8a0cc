/*
 * Asks the seek bar to load samples from the file's path, passing
 * WaveformCallbacks.defaultCallback along with the request.
 */
package app.waveform

import app.callbacks.WaveformCallbacks
import com.example.audioeditor.lib.waveform.WaveformSeekBar
import java.io.File

class LoadWaveformJob(private val seekBar: WaveformSeekBar, private val file: File) {
    fun load() {
        seekBar.loadSamples(file.path, WaveformCallbacks.defaultCallback)
    }
}
