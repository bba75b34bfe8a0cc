/*
 * Shows the soft keyboard for the fragment's search field, but only when the fragment's activity
 * is a MainActivity; otherwise nothing happens.
 */
package app.ui.folder

import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment
import app.audio2.AppUtils

suspend fun searchFocus(fragment : FolderVideosSelectionFragment) {
    val activity = fragment.activity
    if(activity is MainActivity){
        val etSearch = fragment.binding.searchField
        AppUtils.showKeyboard(activity = activity, editText = etSearch)
    }
}
