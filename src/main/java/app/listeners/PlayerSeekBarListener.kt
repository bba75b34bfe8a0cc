/*
 * One seek bar listener serves three fragments, and mode says which one to cast the fragment to: 0
 * seeks AudioToVideo's player, 1 passes the value to AlveLioFragment as a volume level, and any
 * other value seeks the library player. Both seeking modes act only on user drags and read
 * progress as a percentage of the track duration. Seeking happens on every progress change, so the
 * touch start and stop callbacks do nothing.
 */
package app.listeners

import android.widget.SeekBar
import androidx.fragment.app.Fragment
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment

class PlayerSeekBarListener(
    val fragment: Fragment,
    val mode:     Int,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {

            0 -> { // AudioToVideo — seek in the media player
                if (fromUser) {
                    val host = fragment as AudioToVideo
                    // For example, a 200000 ms track at progress 25 seeks to 200000 * 25 / 100 =
                    // 50000 ms.
                    val newPos = host.mediaPlayer!!.duration * progress / 100
                    host.mediaPlayer!!.seekTo(newPos)
                    host.mainBinding.timeText.text =
                        "${AppUtils.formatTime(newPos)}/${AppUtils.formatTime(host.mediaPlayer!!.duration)}"
                }
            }

            1 -> { // AlveLioFragment — live volume level
                // This branch runs for programmatic changes as well as user drags, and a failed
                // cast or setter error is swallowed.
                try {
                    AppUtils.log("testing tag progress change $progress")
                    val host = fragment as AlveLioFragment
                    host.setVolumeLevel(progress)
                } catch (e: Exception) {
                    // ignore
                }
            }

            else -> { // LibraryAudioPlayerFragment — seek in library player
                if (fromUser) {
                    try {
                        val host = fragment as LibraryAudioPlayerFragment
                        // With no player, total is 0, so the label shows 0 and the seekTo call is
                        // skipped.
                        val total = host.mediaPlayer?.duration ?: 0
                        val newPos = total * progress / 100
                        host.binding.currentTime.text = AppUtils.formatDuration(newPos)
                        host.mediaPlayer?.seekTo(newPos)
                    } catch (ex: Exception) {
                        // Errors, including a failed cast, are logged rather than rethrown.
                        AppUtils.log(ex)
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
