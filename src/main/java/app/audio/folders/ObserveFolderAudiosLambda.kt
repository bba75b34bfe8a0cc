package app.audio.folders

import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment
import selection.observers.SelectionCollector

/**
 * Hands every state of the view model's flow to a SelectionCollector, suspending until the
 * coroutine is cancelled.
 */
suspend fun ObserveFolderAudiosLambda(fragment: AudioFoldersSelectionFragment, folderPath: String?) {
    fragment.viewModel.stateFlow.collect(SelectionCollector(2, fragment, folderPath))
}
