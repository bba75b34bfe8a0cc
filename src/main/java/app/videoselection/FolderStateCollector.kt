package app.videoselection

import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.VideoFoldersSelectionFragment
import app.flow.RecorderStateCollector

suspend fun collectFolderState(fragment: VideoFoldersSelectionFragment) {
    // Suspends until the flow completes; kind 3 picks the collector's behaviour.
    fragment.viewModel.flow.collect(RecorderStateCollector(fragment, 3))
}
