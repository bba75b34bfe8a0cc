/*
 * Opens the soft keyboard for the search filter 100 ms after being called, on the main thread, and
 * only when the fragment is attached to a MainActivity; otherwise it does nothing.
 */
package app.folders

import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment

import app.audio2.AppUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun showSearchCoroutine(fragment: FolderAudiosSelectionFragment) {
    delay(100L)
    withContext(Dispatchers.Main) {
        val instance = fragment.activity
        if (instance is MainActivity) {
            AppUtils.showKeyboard(instance, fragment.binding.searchFilter)
        }
    }
}
