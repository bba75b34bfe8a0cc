/*
 * Waits two seconds, then clears the error shown on the fragment's rename name input field.
 */
package app.velvara

import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment
import kotlinx.coroutines.delay

class ClearInputErrorCoroutine(
    val fragment: AudioCompressFragment,
) {
    suspend fun run() {
        delay(2000L)
        fragment.renameBinding.nameInput.setError(null as CharSequence?)
    }
}
