/*
 * Resets the fragment's waveform display whenever its media player finishes, with mode choosing
 * what happens next. Mode 0 stops: it pauses, shows the play button and sets the start time to
 * zero. Any other mode starts the player again, so playback loops.
 */
package app.mergeaudio

import android.media.MediaPlayer
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import app.audio2.AppUtils

class MergePlayerCompletionListener(
    val fragment: MergeAudiosFragment,
    val mode: Int
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        when (mode) {
            0 -> {
                with(fragment){
                    mainBinding.waveform.progress = 0f
                    mainBinding.waveform.marker = hashMapOf(0f to "")
                    mediaPlayer?.pause()
                    mainBinding.btnPlayPause.setImageResource(R.drawable.play_button)
                    mainBinding.startTime.text = AppUtils.formatDuration(0)
                }
            }
            else -> {
                with(fragment){
                    mainBinding.waveform.progress = 0f
                    mainBinding.waveform.marker = hashMapOf(0f to "")
                    // Calling start on a player that has completed plays it again from the
                    // beginning, with the waveform progress already reset to 0.
                    mediaPlayer?.start()
                }
            }
        }

    }

}
