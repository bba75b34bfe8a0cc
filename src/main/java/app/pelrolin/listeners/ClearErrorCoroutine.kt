/*
 * Waits two seconds inside the calling coroutine, then clears the error shown on the fragment's
 * input field.
 */
package app.pelrolin.listeners

import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import kotlinx.coroutines.delay

class ClearErrorCoroutine(private val fragment: VideoToAudioFragment) {

    suspend fun clearError() {
        delay(2000)
        fragment.binding.inputField.setError(null)
    }
}
