/*
 * Runnable whose mode picks one of two polling loops on TextToAudioFragment. Mode 0 reposts itself
 * on fragment.handler every 100 ms until the output file has content, then hands it to a
 * FileSizeWatcherTask on a new Timer at a 200 ms period. Any other mode updates waveform progress
 * and elapsed time while the player plays, reposting itself on uiHandler every 100 ms.
 */
package app.telrolix.helpers

import android.media.MediaPlayer
import android.util.Log
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import java.util.Timer

class TelroLixTask(private val fragment: TextToAudioFragment, private val mode:Int):Runnable {
    override fun run() {
        when(mode){
            0->{
                // Wait for the speech output to appear, then watch it until its size settles
                if (fragment.outputFile != null) {
                if (fragment.outputFile!!.length() > 0 && fragment.outputFile!!.exists()) {
                Log.d("TAG", "generateAudio: Success")
                val filePath: String = fragment.outputFile!!.path
                val initialSize: Long = fragment.outputFile!!.length()
                val timer = Timer()
                timer.scheduleAtFixedRate(FileSizeWatcherTask(filePath, initialSize, fragment ), 0, 200)
            } else {
                // File.length() returns 0 for a missing file too, so both cases land here and
                // retry.
                Log.d("TAG", "run: else")
                fragment.handler.postDelayed(this, 100)
            }}}
            else->{
                try {
                    val player: MediaPlayer? = fragment.mediaPlayer
                    if (player != null && player.isPlaying) {
                        val progress = AppUtils.getProgressFraction(player)
                        fragment.binding.waveform.progress = progress
                        val currentTime: Int = player.currentPosition
                        fragment.binding.tvDuration.text = AppUtils.formatTime(currentTime)


                        // Loop playback once the end is reached
                        if (  currentTime >= player.duration) {
                            player.seekTo(0)
                            player.start()

                        }

                        // The repost happens only while playing, so a paused or null player ends
                        // the loop until it is posted again.
                        fragment.uiHandler.postDelayed(this, 100)
                    }
                }
                catch (e:Exception)
                {
                    AppUtils.logError(
                        e
                    )
                }
            }
        }

    }

}
