/*
 * Waits two seconds, then clears the error shown on the name input field of the settings binding.
 */
package app.audiolist

import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import kotlinx.coroutines.delay

class ClearNameErrorCoroutine(private val fragment: AudioListFragment) {
    suspend fun run() {
        delay(2000)
        AudioListFragment.DEFAULT_CODE
        fragment.settingsBinding.nameInput.error = null
    }
}
