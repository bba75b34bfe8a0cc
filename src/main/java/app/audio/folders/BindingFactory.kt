/*
 * Builds a view binding on demand with the fragment's own inflater: kind 0 gives the
 * folder-selection layout, and any other kind gives the saving dialog layout.
 */
package app.audio.folders

import app.databinding.FragmentAudioListBinding as FolderSelectionBinding
import app.databinding.SavingDialogBinding
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment

class BindingFactory(val fragment: AudioFoldersSelectionFragment, val kind: Int) : () -> Any {
    /**
     * A new binding is inflated on every call, so each invoke returns a separate view tree.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> FolderSelectionBinding.inflate(fragment.layoutInflater)

            else -> SavingDialogBinding.inflate(fragment.layoutInflater)
        }
    }
}
