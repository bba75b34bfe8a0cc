/*
 * After a 500 ms pause, checks whether the fragment's image adapter holds any items. It then runs
 * ListStateLoader or EmptyStateLoader on the main thread.
 */
package audio.imageselection

import android.util.Log
import com.example.audioeditor.ui.fragments.file_selection.image_selection.all_images_selection.AllImagesSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ObserversInitCoroutine(private val fragment: AllImagesSelectionFragment) {

    suspend fun run() {
        kotlinx.coroutines.delay(500)
        // A missing adapter counts as empty.
        if (fragment.imageAdapter?.currentList()?.isNotEmpty() == true) {
            Log.d("AUDIO EDITOR TAG", "initObservers: list")
            withContext(Dispatchers.Main) { ListStateLoader(fragment).run() }
        } else {
            Log.d("AUDIO EDITOR TAG", "initObservers: empty")
            withContext(Dispatchers.Main) { EmptyStateLoader(fragment).run() }
        }
    }
}
