package app.ui.folder

import android.util.Log
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun initObservers(fragment : FolderVideosSelectionFragment){
    // Waits 500 ms before reading the adapter's list. A null adapter or null list counts as empty;
    // the screen has no placeholder, so the loading views stay hidden and the empty list shows.
    delay(500)
    val isEmpty = fragment.adapter?.currentList()?.isEmpty() ?: true
    if (isEmpty) {
        Log.d("AUDIO EDITOR TAG", "initObservers: empty")
        withContext(Dispatchers.Main) {
            HideViewsSuspend(fragment, null).invoke(this, null)
        }
    }else{
        Log.d("AUDIO EDITOR TAG", "initObservers: list")
        withContext(Dispatchers.Main) {
            HideViewsSuspend(fragment, null).invoke(this, null)
        }
    }
}
