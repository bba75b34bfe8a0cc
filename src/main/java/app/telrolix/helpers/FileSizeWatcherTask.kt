/*
 * Polls one file on a Timer thread and, once its length reads the same on three consecutive runs,
 * treats it as fully written and installs a new MediaPlayer for it on TextToAudioFragment. It
 * releases the old player, sets the path as data source, launches asynchronous preparation in the
 * fragment's view lifecycle scope, attaches a MediaPreparedListener, stores the player on the
 * fragment and cancels itself.
 */
package app.telrolix.helpers

import android.media.MediaPlayer
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.velvara.MediaPreparedListener
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import java.io.File
import java.io.IOException
import java.util.TimerTask
import kotlinx.coroutines.launch

class FileSizeWatcherTask(
    private val path: String,
    private var lastSize: Long,
    private val fragment: TextToAudioFragment
) : TimerTask() {
    private  var stableCount = 0

    override fun run() {
        val file = File(path)
        val size = file.length()

        // Example: when TelroLixTask schedules this task at a 200 ms period with the size it just
        // read, a file that has stopped growing gives counts 1, 2 and 3 at 0, 200 and 400 ms, so
        // the player is built on that third run.
        if (size == lastSize) {
            stableCount++
            if (stableCount >= 3) {
                println("File size remains constant. Assuming it's fully written.")
                var exception: IOException? = null
                fragment.mediaPlayer?.let { mp ->
                    mp.release()
                    fragment.isReady = false
                }
                val player = MediaPlayer()
                try {

                    fragment.playerCreateCount++
                    Log.d("TAG", "createMediaPlayer: ${fragment.playerCreateCount}")

                    // Load the generated file
                   fragment.context?.let {

                       Log.d("TAG", "createMediaPlayer: path ${fragment.playerCreateCount}")
                        player.setDataSource(path)
                    }
                } catch (ioException: IOException) {
                    exception = ioException
                }
                if (exception == null) {
                    try {
                        // Prepare async
                        if (fragment.view != null){
                            val coroutineScope = fragment.viewLifecycleOwner.lifecycleScope
                            coroutineScope.launch {
                                 PrepareMediaPlayerCoroutine(player).run()
                            }

                        }

                    }
                    catch (e:Exception){
                        Log.d("AUDIO EDITOR TAG", "createMediaPlayer: $e")}

                }
                if (exception == null) {
                    try {

                        player.setOnPreparedListener(
                            MediaPreparedListener(
                                fragment,
                                path,
                                5
                            )
                        )
                        fragment.mediaPlayer = player


                    } catch (ioException: IOException) {
                        exception = ioException
                    }

                }

                exception?.let { e ->

                    e.printStackTrace()
                }
                // cancel() stops further runs of this task, so the player is built once per
                // watcher.
                cancel()
                // Stop monitoring
            }

        } else {
            // Any change in length restarts the count, so the three matches must be consecutive.
            stableCount = 0
        }

        lastSize = size
    }

}
