/*
 * Seeks a player when the user drags a waveform. Index 0 seeks the original player and any other
 * index seeks the reversed player.
 */
package app.valrorex

import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.reverse_audio.ValroRex
import app.waveform.WaveformSeekListener

/**
 * One listener per WaveformSeekBar; index selects which MediaPlayer to seek.
 */
class ValroRexSeekListener(
    private val valroRex: ValroRex,
    private val seekIndex: Int,
) : WaveformSeekListener {

    override fun onProgressChanged(
        waveformSeekBar: WaveformSeekBar,
        progress: Float,
        fromUser: Boolean,
    ) {
        when (seekIndex) {
            0 -> {
                if (fromUser) {
                    // Progress is a percentage of duration. For example, 25f with a duration of
                    // 200000 ms gives 50000 ms, with fractions truncated by toInt. Changes that do
                    // not come from the user are ignored.
                    valroRex.mediaPlayer!!.seekTo((progress * valroRex.mediaPlayer!!.duration / 100).toInt())
                }
            }
            else -> {
                if (fromUser) {
                    valroRex.mediaPlayer2!!.seekTo((progress * valroRex.mediaPlayer2!!.duration / 100).toInt())
                }
            }
        }
    }
}
