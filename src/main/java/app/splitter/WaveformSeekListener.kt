/*
 * Turns user drags on a waveform seek bar into a seek on one of the fragment's three media
 * players, chosen by mode: 0 for mediaPlayer1, 1 for mediaPlayer2, any other value for
 * mediaPlayer3. Changes not made by the user are ignored.
 */
package app.splitter

import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment
import app.waveform.WaveformSeekListener as DefaultWaveformSeekListener

class WaveformSeekListener(val fragment: LRSplitterFragment, val mode: Int) :
    DefaultWaveformSeekListener {
    override fun onProgressChanged(
        waveformSeekBar: WaveformSeekBar,
        percent: Float,
        fromUser: Boolean
    ) {
        when (mode) {
            0 -> {
                if (fromUser) {
                    // percent is scaled as 0 to 100. For example, 25 on a 200000 ms track seeks to
                    // 50000 ms. The player must be non-null here, or !! throws.
                    fragment.mediaPlayer1!!.seekTo((percent * fragment.mediaPlayer1!!.duration / 100).toInt())
                }
            }
            1 -> {
                if (fromUser) {
                    fragment.mediaPlayer2!!.seekTo((percent * fragment.mediaPlayer2!!.duration / 100).toInt())
                }
            }
            else -> {
                if (fromUser) {
                    fragment.mediaPlayer3!!.seekTo((percent * fragment.mediaPlayer3!!.duration / 100).toInt())
                }
            }
        }
    }
}
