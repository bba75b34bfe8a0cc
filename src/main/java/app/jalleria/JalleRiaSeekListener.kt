/*
 * Turns user drags on a waveform seek bar into a player position: playerIndex 0 drives
 * mediaPlayer, and any other value drives mediaPlayer2. Changes not made by the user are ignored,
 * so progress set by code never seeks. The players are read directly, so an uninitialized lateinit
 * player throws here.
 */
package app.jalleria

import com.example.audioeditor.lib.waveform.WaveformSeekBar
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment
import app.waveform.WaveformSeekListener

class JalleRiaSeekListener(
    private val fragment: JalleRiaFragment,
    private val playerIndex: Int
) : WaveformSeekListener {

    override fun onProgressChanged(
        waveformSeekBar: WaveformSeekBar,
        progress: Float,
        fromUser: Boolean
    ) {
        when (playerIndex) {
            0 -> {
                if (fromUser) {
                    val duration = fragment.mediaPlayer.duration
                    // progress is a percentage, so 25 on a 200000 ms track seeks to 50000 ms.
                    val seek = progress * duration / 100
                     fragment.mediaPlayer.seekTo(seek.toInt())
                }
            }
            else -> {
                if (fromUser) {
                    val duration = fragment.mediaPlayer2.duration
                    val seek = progress * duration / 100
                     fragment.mediaPlayer2.seekTo(seek.toInt())
                }
            }
        }

    }
}
