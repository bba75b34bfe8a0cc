/*
 * Gives the loaded samples to the seek bar first and calls onLoaded only after setSample returns.
 */
package app.waveform

import com.example.audioeditor.lib.waveform.WaveformSeekBar

class SampleCallback(
    private val seekBar: WaveformSeekBar,
    private val onLoaded: () -> Unit
) : (IntArray) -> Unit {
    override fun invoke(samples: IntArray) {
        seekBar.setSample(samples)
        onLoaded()
    }
}
