/*
 * Suspends while collecting the fragment's view model state flow, passing each value to a
 * RecorderStateCollector built with the fragment and 2.
 */
package app.image.folders

import app.flow.RecorderStateCollector
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.ImageFoldersSelectionFragment

suspend fun collectViewModel(
    fragment: ImageFoldersSelectionFragment
) {
    fragment.viewModel.stateFlow.collect(RecorderStateCollector(fragment, 2))
}
