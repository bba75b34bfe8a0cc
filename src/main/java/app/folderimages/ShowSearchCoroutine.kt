/*
 * After a 100 ms delay, asks the hosting MainActivity on the main thread to show the keyboard for
 * the search field; nothing happens when the activity is null or of another type.
 */
package app.folderimages

import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.audio2.showKeyboard

suspend fun FolderImagesSelectionFragment.showSearchCoroutine() {
    delay(100)
    withContext(Dispatchers.Main) {
        val activity = activity
        if (activity is MainActivity) {
            activity.showKeyboard(binding.etSearch)
        }
    }
}
