/*
 * Creates view bindings for the audio list screen on demand as a function object keyed by
 * viewType. Codes 0 to 4 inflate the fragment, delete, dialog, bottom-sheet and rename layouts.
 * Any other value instead dismisses the fragment's mediaPicker and returns Unit, which is how the
 * rename dialog's cancel button uses it.
 */
package app.audiolist

import app.databinding.BottomSheetLibraryBinding
import app.databinding.DeleteDialogBinding
import app.databinding.DialogLayoutBinding
import app.databinding.FragmentAudioListBinding
import app.databinding.RenameDialogBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment

internal class BindingInflater(private val fragment : AudioListFragment,
                               private val viewType : Int) : () -> Any {

    override fun invoke() = when (viewType) {
        0 -> {
            fragment.run {

                FragmentAudioListBinding.bind(layoutInflater.inflate(R.layout.fragment_audio_list, null, false))

            }
        }

        1 -> {
            DeleteDialogBinding.inflate(fragment.layoutInflater)
        }

        2 -> {

            DialogLayoutBinding.inflate(fragment.layoutInflater)
        }

        3->{

            BottomSheetLibraryBinding.inflate(fragment.layoutInflater)

        }

        4 -> {

            RenameDialogBinding.inflate(fragment.layoutInflater)
        }

        else -> {

            fragment.mediaPicker?.dismiss()
            Unit

        }
    }
}
