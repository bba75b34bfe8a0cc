/*
 * Sets isUiEnabled to true after suspending for 200 ms.
 */
package app.listeners

import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import kotlinx.coroutines.delay

suspend fun AudioToVideo.postDelayFlagCoroutine() {
    delay(200)
    isUiEnabled = true
}
