/*
 * Collects the fragment view model's imagesState into a SelectionCollector of mode 3 carrying the
 * query, suspending until the coroutine is cancelled.
 */
package audio.imageselection

import com.example.audioeditor.ui.fragments.file_selection.image_selection.all_images_selection.AllImagesSelectionFragment
import selection.observers.SelectionCollector

class ViewModelCollectCoroutine(private val fragment: AllImagesSelectionFragment, private val query: String) {
    suspend fun run() {
        fragment.viewModel.imagesState.collect(SelectionCollector(3, fragment, query))
    }
}
