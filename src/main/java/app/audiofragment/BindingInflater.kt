/*
 * Inflates a view binding from the fragment's layout inflater when invoked. Kind 0 gives the audio
 * list binding, and 1 or any other value gives the saving dialog binding. The result is typed Any,
 * so callers cast it.
 */
package app.audiofragment

import app.databinding.FragmentAudioListBinding as AllAudiosSelectionBinding
import app.databinding.SavingDialogBinding
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment

class BindingInflater(private val fragment: AllAudiosSelectionFragment, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            AUDIO -> AllAudiosSelectionBinding.inflate(fragment.layoutInflater)
            SAVING -> SavingDialogBinding.inflate(fragment.layoutInflater)
            else -> SavingDialogBinding.inflate(fragment.layoutInflater)
        }

    companion object {
        private const val AUDIO = 0
        private const val SAVING = 1
    }
}
