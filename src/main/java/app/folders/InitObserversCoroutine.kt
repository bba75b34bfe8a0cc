/*
 * After waiting 200 ms, picks between the empty placeholder and the audio list from the adapter's
 * filtered list, and switches to the main thread for the view change.
 */
package app.folders

import android.util.Log

import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun FolderAudiosSelectionFragment.initObservers() {
    delay(200L)
    val recyclerViewAdapter = audioAdapter?.filteredList
    // A null adapter or a null list counts as empty; e.g. before an adapter is set, the
    // placeholder is shown.
    val isEmpty = if (recyclerViewAdapter != null) {
        recyclerViewAdapter.isEmpty()
    } else {
        true
    }
    if (isEmpty) {
        Log.d("AUDIO EDITOR TAG", "initObservers: empty")
        withContext(Dispatchers.Main) {
            showEmptyPlaceholder()
        }
    } else {
        Log.d("AUDIO EDITOR TAG", "initObservers: list")
        withContext(Dispatchers.Main) {
            showAudioList()
        }
    }
}
