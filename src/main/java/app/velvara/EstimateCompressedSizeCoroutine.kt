package app.velvara

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import app.audio2.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class EstimateCompressedSizeCoroutine(
    val fragment: AudioCompressFragment,
    val uri: Uri,
) {
    /**
     * Probes the file's duration with a throwaway player, then posts the size estimate to the UI.
     */
    suspend fun run() {
        val player = MediaPlayer()
        val durationSec =
            try {
                val context: Context? = fragment.context
                // With no context the data source is never set, so prepare fails, and an
                // IOException or runtime exception there falls back to a duration of zero.
                if (context != null) {
                    player.setDataSource(context, uri)
                }
                player.prepare()
                val duration = player.duration.toLong()
                // Released on success and on each caught failure, so the probe player never outlives
                // this call.
                player.release()
                duration
            } catch (ignored: IOException) {
                player.release()
                0L
            } catch (ignored: RuntimeException) {
                player.release()
                0L
            } / 1000L
        // Bitrate in bits per second times seconds, divided by 8, gives bytes.
        val sizeEstimate =
            AppUtils.formatSize(
                fragment.bitrate.toLong().times(1000).times(durationSec).div(8L),
            )
        val main = Dispatchers.Main
        val update = UpdateSizeTextCoroutine(fragment, sizeEstimate)
        // The view update is switched to the main thread.
        withContext(main) {
            update.run()
        }
    }
}
