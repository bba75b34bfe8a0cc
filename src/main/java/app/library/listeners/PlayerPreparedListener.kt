/*
 * Once the library player is prepared, resets the seek bar and elapsed-time label, shows the track
 * length and starts playback if the fragment set pendingAutoPlay, then attaches the completion
 * listener.
 */
package app.library.listeners

import android.media.MediaPlayer
import app.audio2.AppUtils
import app.velvara.PlaybackCompletionListener
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment

class PlayerPreparedListener(
    val fragment: LibraryAudioPlayerFragment,
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        val totalDuration  = mp.duration
        // The seek bar works in percent of the duration, which matches the duration * progress /
        // 100 mapping in PlayerSeekBarListener.
        fragment.binding.seekBar.max      = 100
        fragment.binding.seekBar.progress = 0
        fragment.binding.currentTime.text = AppUtils.formatDuration(0)
        fragment.binding.totalTime.text   = AppUtils.formatDuration(totalDuration)
        if (fragment.pendingAutoPlay) {
            // The flag is cleared first, so a later prepare does not auto-start again unless the
            // fragment sets it anew.
            fragment.pendingAutoPlay = false
            fragment.mediaPlayer?.start()
            fragment.binding.playPauseButton.setImageResource(R.drawable.pause_button)
            fragment.handler.postDelayed(fragment.progressRunnable, 100)
        }
        mp.setOnCompletionListener(PlaybackCompletionListener(fragment, 9))
    }
}
