/*
 * Refreshes a player's progress bar and elapsed-time label, and reposts itself every 100
 * milliseconds while that player is playing. Mode 0 drives mediaPlayer with handler; any other
 * mode drives mediaPlayer2 with handler2.
 */
package app.valrorex

import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.reverse_audio.ValroRex

class ProgressUpdater(private val valroRex: ValroRex, private val mode: Int) :
    Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // Repeating stops once the player is null or no longer playing; something must
                // post the runnable again when playback resumes.
                if (valroRex.mediaPlayer != null && valroRex.mediaPlayer!!.isPlaying) {
                    val duration = valroRex.mediaPlayer!!.duration
                    // This is a percentage: a position of 30000 out of a duration of 120000 gives
                    // 25.
                    val progress =
                        (valroRex.mediaPlayer!!.currentPosition.toFloat() / duration) * 100
                    valroRex.binding.progressBar.progress = progress
                    val currentTime = valroRex.mediaPlayer!!.currentPosition
                    valroRex.binding.timeText.text = AppUtils.formatTime(currentTime)
                    // Reposting this same runnable keeps one loop going per updater.
                    valroRex.handler.postDelayed(this, 100)
                }
            }

            else -> {
                if (valroRex.mediaPlayer2 != null && valroRex.mediaPlayer2!!.isPlaying) {
                    val duration2 = valroRex.mediaPlayer2!!.duration
                    val progress2 =
                        (valroRex.mediaPlayer2!!.currentPosition.toFloat() / duration2) * 100
                    valroRex.binding.progressBar2.progress = progress2
                    val currentTime2 = valroRex.mediaPlayer2!!.currentPosition
                    valroRex.binding.timeText2.text = AppUtils.formatTime(currentTime2)
                    // Runs on handler2, so this loop can be removed without touching the first
                    // player's loop.
                    valroRex.handler2.postDelayed(this, 100)
                }
            }
        }
    }
}
