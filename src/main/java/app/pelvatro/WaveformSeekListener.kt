/*
 * Turns user drags on a waveform into seeks on the matching player: mode 0 drives the first
 * player, any other mode the second.
 */
package app.pelvatro

import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.silence_remover.PelvaTroFragment

class WaveformSeekListener(val fragment: PelvaTroFragment, val mode: Int) : app.waveform.WaveformSeekListener {
    override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, progress: Float, fromUser: Boolean) {
        when(mode){
            0-> {
                if (fromUser) {
                    // Progress is treated as a percentage: 25F on a 200000 ms track gives
                    // 25*200000/100 = 50000 ms. Changes made by code (fromUser false) are ignored,
                    // so progress updates during playback do not trigger seeks.
                    val newPosition = (progress * fragment.mediaPlayer.duration / 100).toInt()
                    fragment.mediaPlayer.seekTo(newPosition)
                }
            }
            else-> {
                if (fromUser) {
                    val newPosition = (progress * fragment.mediaPlayer2.duration / 100).toInt()
                    fragment.mediaPlayer2.seekTo(newPosition)
                }
            }
        }

    }

}
