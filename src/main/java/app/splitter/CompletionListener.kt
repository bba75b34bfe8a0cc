/*
 * Resets one of the LR splitter fragment's three players when its playback ends. Type 0 is the
 * right player, 1 is the left, and any other value is the original. Each branch sets its waveform
 * progress to zero, pauses its MediaPlayer, seeks it to 0 and sets its play button image. Only the
 * right and left branches also reset their time text.
 */
package app.splitter

import android.media.MediaPlayer
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment

class CompletionListener(
    private val fragment: LRSplitterFragment,
    private val type: Int
) : MediaPlayer.OnCompletionListener {
    /**
     * The mp argument is not used. The player is taken from the fragment by type, and the !! calls
     * throw if that player is null.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        when (type) {
            0 -> {
                // Right player
                fragment.binding.waveformThree.progress = 0.0f
                fragment.mediaPlayer3!!.pause()
                fragment.mediaPlayer3!!.seekTo(0)
                fragment.binding.rightPlayButton.setImageResource(R.drawable.audio_play_btn)
                fragment.binding.rightTimeText.text = "00:00"
            }
            1 -> {
                // Left player
                fragment.binding.waveformTwo.progress = 0.0f
                fragment.mediaPlayer2!!.pause()
                fragment.mediaPlayer2!!.seekTo(0)
                fragment.binding.leftPlayButton.setImageResource(R.drawable.audio_play_btn)
                fragment.binding.leftTimeText.text = "00:00"
            }
            else -> {
                // Original player
                fragment.binding.waveformOne.progress = 0.0f
                fragment.mediaPlayer1!!.pause()
                fragment.mediaPlayer1!!.seekTo(0)
                fragment.binding.originalPlayButton.setImageResource(R.drawable.ic_play)
            }
        }

    }
}
