/*
 * Waits 100 ms, then runs searchFocus on the main thread so the keyboard opens for the fragment's
 * search field.
 */
package app.ui.folder

import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun delayedSearchFocus(fragment : FolderVideosSelectionFragment) {
    delay(100)
    withContext(Dispatchers.Main) {
            searchFocus(fragment)
    }
}
