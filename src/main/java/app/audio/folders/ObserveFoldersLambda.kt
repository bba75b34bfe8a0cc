package app.audio.folders

import app.flow.RecorderStateCollector
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment

/**
 * Hands every state of the view model's flow to a RecorderStateCollector, suspending until
 * cancelled.
 */
suspend fun ObserveFoldersLambda(fragment: AudioFoldersSelectionFragment) {
    fragment.viewModel.stateFlow.collect(RecorderStateCollector(fragment, 1))
}
