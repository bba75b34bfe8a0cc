/*
 * Suspends while fragment.viewModel.flow is collected by a SelectionCollector built with 6, the
 * fragment and the search query.
 */
package app.videoselection

import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.VideoFoldersSelectionFragment
import selection.observers.SelectionCollector

suspend fun collectFolderQuery(fragment: VideoFoldersSelectionFragment, query: String?) {
    fragment.viewModel.flow.collect(SelectionCollector(6, fragment, query))
}
