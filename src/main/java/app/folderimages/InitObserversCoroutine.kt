package app.folderimages

import android.util.Log
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun FolderImagesSelectionFragment.initObserversCoroutine() {
    // The 500 ms delay gives the adapter time to fill before the empty check.
    delay(500)
    // A null adapter or a null list counts as empty; the screen has no placeholder, so the loading
    // views stay hidden and the empty list shows.
    if ((adapter?.displayList as? List<*>)?.isEmpty() != false) {
        Log.d("AUDIO EDITOR TAG", "initObservers: empty")
        withContext(Dispatchers.Main) {
            HideFolderImagesViews(this@initObserversCoroutine, null).invokeSuspend(Unit)
        }
    } else {
        Log.d("AUDIO EDITOR TAG", "initObservers: list")
        withContext(Dispatchers.Main) {
            HideFolderImagesViews(this@initObserversCoroutine, null).invokeSuspend(Unit)
        }
    }
}
