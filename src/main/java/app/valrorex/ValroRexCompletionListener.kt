/*
 * Resets one of ValroRex's two audio players when its playback ends. Index 0 targets the second
 * player and its widgets, and any other index targets the first.
 */
package app.valrorex

import android.media.MediaPlayer
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.reverse_audio.ValroRex

class ValroRexCompletionListener(val audio: ValroRex, index: Int) :
    MediaPlayer.OnCompletionListener {
    val index: Int = index

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        when (index) {
            0 -> {
                // For either player it zeroes the waveform progress, pauses, rewinds to the start,
                // restores the play icon and shows 00:00, so the next play starts from the
                // beginning.
                audio.binding.waveformSeekBar2.progress = 0f
                audio.mediaPlayer2.pause()
                audio.mediaPlayer2.seekTo(0)
                audio.binding.playButton2.setImageResource(R.drawable.audio_play_btn)
                audio.binding.currentTime2.text = "00:00"
            }
            else -> {
                audio.binding.waveformSeekBar.progress = 0f
                audio.mediaPlayer.pause()
                audio.mediaPlayer.seekTo(0)
                audio.binding.playButton.setImageResource(R.drawable.audio_play_btn)
                audio.binding.currentTime.text = "00:00"
            }
        }
    }

}
