/*
 * Completion callback for the fragment's two audio players. The mode picks which player, seek bar
 * and play button are reset. The MediaPlayer argument is not used; the fragment's own player
 * fields are reset instead.
 */
package app.jalleria

import android.media.MediaPlayer
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment

// Rewinds the finished player and resets its controls; mode 0 is the second player.
class PlaybackCompletionListener(private val fragment : JalleRiaFragment, private val mode: Int) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        when (mode) {
            0 -> {
                fragment.binding.seekBar2.progress = 0f
                // Pausing and then seeking to 0 leaves the player rewound but stopped, so the next
                // play starts from the beginning.
                fragment.mediaPlayer2.pause()
                fragment.mediaPlayer2.seekTo(0)
                fragment.binding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                // Only this branch resets a time label; the other mode leaves any shown time as it
                // is.
                fragment.binding.timeText2.text = "00:00"
            }
            else -> {
                fragment.binding.seekBar.progress = 0f
                fragment.mediaPlayer.pause()
                fragment.mediaPlayer.seekTo(0)
                fragment.binding.btnPlayPause.setImageResource(R.drawable.ic_play)
            }
        }
    }
}
