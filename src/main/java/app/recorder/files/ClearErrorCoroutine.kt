/*
 * Waits two seconds, then clears the error shown on the fragment's name input field.
 */
package app.recorder.files

import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import kotlinx.coroutines.delay

suspend fun clearError(
    fragment: EditAudioFragment
) {

    delay(2000)
    fragment.dialogBinding.nameInput.error = null

}
