package app.flow

import app.audio.folders.FolderSelectionHandler
import app.audio.model2.AudioModel
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment

/**
 * A pick in the all-audios tab (kind 8): the same checks and routing by feature code as a pick in
 * the folders tab, through FolderSelectionHandler's audio mode.
 */
class DispatchHandler(fragment: AllAudiosSelectionFragment, private val kind: Int) : (AudioModel) -> Unit {
    /**
     * Mode 1 is the audio mode; one handler is built per instance and reused for every pick.
     */
    private val pick = FolderSelectionHandler(fragment, 1)

    override fun invoke(audio: AudioModel) = pick(audio)
}
