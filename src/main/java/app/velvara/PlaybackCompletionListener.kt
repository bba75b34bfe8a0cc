/*
 * Resets the playback controls of whichever editor screen owns a MediaPlayer once that player
 * reaches the end. The constructor pairs an untyped target with an integer kind, and onCompletion
 * casts target to the screen type that kind selects, so the two must match or the cast throws
 * ClassCastException. Kinds 0, 1 and 5 restart playback; the others pause and show a play icon.
 */
package app.velvara

import android.media.MediaPlayer
import android.os.DeadSystemException
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import com.example.audioeditor.ui.fragments.home.convert_format.ConvertFormat
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment
import com.inmobi.media.f8_2
import app.audio2.AppUtils

// Shared completion listener; `kind` selects which screen's player finished.
class PlaybackCompletionListener(
    val target: Any,
    val kind: Int,
) : MediaPlayer.OnCompletionListener {

    /**
     * The mp argument is never read; each branch acts on the fragment's own mediaPlayer. Any kind
     * outside 0–9 casts target to f8_2 and passes it to f8_2.a, so such a listener needs an f8_2
     * target.
     */
    override fun onCompletion(mp: MediaPlayer) {
        when (kind) {
            // The waveform jumps back to zero and the same player is started again, so playback
            // loops until something else stops it.
            0 -> {
                val fragment = target as AudioCompressFragment
                fragment.binding.waveform.progress = 0.0F
                fragment.mediaPlayer.start()
            }
            1 -> {
                val fragment = target as ConvertFormat
                fragment.binding.waveform.progress = 0.0F
                fragment.mediaPlayer.start()
            }
            // Only this branch catches anything: a DeadSystemException is swallowed so the
            // callback does not crash, and any step after the failing one is skipped.
            2 -> {
                val fragment = target as EqualizerFragment
                try {
                    fragment.binding.waveform.progress = 0.0F
                    fragment.mediaPlayer.pause()
                    fragment.binding.playButton.setImageResource(R.drawable.ic_play)
                } catch (ex: DeadSystemException) {
                }
            }
            // Rewinds the waveform, replaces its marker map with one entry, pauses the player only
            // if it is non-null, and resets the icon and elapsed time to zero.
            3 -> {
                val fragment = target as InsertAudioFragment
                fragment.binding.waveform.progress = 0.0F
                fragment.binding.waveform.marker = hashMapOf(2F to "")
                fragment.mediaPlayer?.pause()
                fragment.binding.btnPlayPause.setImageResource(R.drawable.play_button)
                fragment.binding.tvCurrentDuration.setText(AppUtils.formatDuration(0))
            }
            // Same reset as kind 3, reaching the views through getMainBinding().
            4 -> {
                val fragment = target as DaltaViaFragment
                fragment.getMainBinding().waveform.progress = 0f
                fragment.getMainBinding().waveform.marker = hashMapOf(0f to "")
                fragment.mediaPlayer?.pause()
                fragment.getMainBinding().btnPlayPause.setImageResource(R.drawable.play_button)
                fragment.getMainBinding().tvCurrentDuration.setText(AppUtils.formatDuration(0))
            }
            5 -> {
                val fragment = target as AudioSpeedFragment
                fragment.binding.waveform.progress = 0.0F
                fragment.mediaPlayer.start()
            }
            // Uses waveformView rather than waveform and writes the zeroed time into currentTime.
            6 -> {
                val fragment = target as TrimAudioFragment
                fragment.binding.waveformView.progress = 0.0F
                fragment.binding.waveformView.marker = hashMapOf(0F to "")
                fragment.mediaPlayer.pause()
                fragment.binding.playButton.setImageResource(R.drawable.play_button)
                fragment.binding.currentTime.setText(AppUtils.formatDuration(0))
            }
            7 -> {
                val fragment = target as VideoToAudioFragment
                fragment.binding.waveform.progress = 0.0F
                fragment.mediaPlayer.pause()
                fragment.binding.playButton.setImageResource(R.drawable.play_button)
                fragment.binding.currentTime.setText(AppUtils.formatDuration(0))
                fragment.binding.waveform.marker = hashMapOf(0F to "")
            }
            // Only rewinds, pauses and swaps the icon; no marker or time label is touched.
            8 -> {
                val fragment = target as AlveLioFragment
                fragment.binding.waveform.progress = 0f
                fragment.mediaPlayer.pause()
                fragment.binding.playButton.setImageResource(R.drawable.ic_play)
            }
            // Resets a plain seek bar instead of a waveform, and removes queued progressRunnable
            // posts from the fragment's handler so none of them runs after the reset.
            9 -> {
                val fragment = target as LibraryAudioPlayerFragment
                fragment.binding.seekBar.setProgress(0)
                fragment.binding.currentTime.text = AppUtils.formatDuration(0)
                fragment.mediaPlayer?.pause()
                fragment.binding.playPauseButton.setImageResource(R.drawable.play_button)
                fragment.handler.removeCallbacks(fragment.progressRunnable)
            }
            else -> f8_2.a(target as f8_2)
        }
    }
}
