/*
 * Handles the end of playback on the edit screen by moving the waveform seek bar back to the start
 * and leaving one empty marker at 0. Mode 0 pauses the player, shows the play icon and resets the
 * time label to zero. Any other mode starts the player again, so playback loops.
 */
package app.recorder.files

import android.media.MediaPlayer
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import java.util.HashMap
import app.audio2.AppUtils

class PlaybackCompletionListener(val fragment: EditAudioFragment,private val mode: Int) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        when(mode){
            0->{
                fragment.binding.waveformSeekBar.progress = 0f
                val marker = HashMap<Float, String>()
                marker[0f] = ""
                fragment.binding.waveformSeekBar.marker = marker
                fragment.player.pause()
                fragment.binding.playButton
                    .setImageResource(R.drawable.play_button)
                fragment.binding.timeText.setText(AppUtils.formatTime(0))
            }

            else->{
                fragment.binding.waveformSeekBar.progress = 0f
                val marker = HashMap<Float, String>()
                marker[0F] = ""
                fragment.binding.waveformSeekBar.marker = marker
                // On a MediaPlayer that has finished playing, start() plays again from the
                // beginning, which matches the progress reset above.
                fragment.player.start()
            }
        }
    }
}
