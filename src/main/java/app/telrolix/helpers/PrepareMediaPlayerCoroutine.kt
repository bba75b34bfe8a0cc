/*
 * Starts asynchronous preparation of one player, logs anything that call throws, then suspends 500
 * ms without blocking the thread before returning to the caller.
 */
package app.telrolix.helpers

import android.media.MediaPlayer
import app.tasks.LogHelper
import kotlinx.coroutines.delay

class PrepareMediaPlayerCoroutine(private  val player: MediaPlayer) {
    suspend fun run()
    {
        try {
            player.prepareAsync()

        }
        catch (e:Exception){
            LogHelper.logException(
                e,
                StringBuilder("createMediaPlayer: "), "AUDIO EDITOR TAG"
            )
             }
        delay(500) // ✅ non-blocking delay

    }

}
