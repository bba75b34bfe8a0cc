package app.library.listeners

import app.audio.filter.ActionClickListener
import app.databinding.BottomSheetLibraryBinding
import app.databinding.DeleteDialogBinding
import app.databinding.DialogLayoutBinding
import app.databinding.FragmentLibraryAudioPlayerBinding
import app.databinding.RenameDialogBinding
import navigation.NavigationHelper
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment

class LibraryPlayerAction(
    private val fragment: LibraryAudioPlayerFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {

            0 -> FragmentLibraryAudioPlayerBinding.inflate(fragment.layoutInflater)
            1 -> DeleteDialogBinding.inflate(fragment.layoutInflater)
            2 -> DialogLayoutBinding.inflate(fragment.layoutInflater)
            3 -> BottomSheetLibraryBinding.inflate(fragment.layoutInflater)
            4 -> { runAction(); Unit }
            5 -> runAction()

            else -> RenameDialogBinding.inflate(fragment.layoutInflater)
        }
    }

    fun runAction() {
        when(kind) {
            4 -> {
                fragment.mainActivity?.logAnalyticsEvent("back_to_library_from_audio_play")
                try {
                    NavigationHelper.findNavController(fragment).navigateUp()
                } catch (e: Exception) {
                    // navigation failures are ignored
                }
            }

            else -> {
                fragment.mainActivity?.logAnalyticsEvent("options_click_audio_file")

                val position = fragment.currentIndex

                val dialog = com.google.android.material.bottomsheet.BottomSheetDialog(
                    fragment.requireContext()
                )
                // The sheet view is reused, so detach it from a previous dialog first
                (fragment.bottomSheetBinding.root.parent as? android.view.ViewGroup)?.removeView(
                    fragment.bottomSheetBinding.root
                )

                dialog.setContentView(fragment.bottomSheetBinding.root)
                fragment.bottomSheetBinding.titleText.isSelected = true
                if (fragment.currentTrack != null) {
                    fragment.bottomSheetBinding.titleText.text =
                        fragment.currentTrack!!.title
                    fragment.bottomSheetBinding.metaDataText.text =
                        fragment.currentTrack!!.metadata
                }

// Edit/Rename action
                fragment.bottomSheetBinding.renameView.setOnClickListener(
                    ActionClickListener(3, fragment, position ?: 0, dialog)
                )

// Details action
                fragment.bottomSheetBinding.detailView.setOnClickListener(
                    DetailsMenuClickListener(fragment, dialog, 0)
                )
// Share action
                fragment.bottomSheetBinding.shareView.setOnClickListener(
                    DetailsMenuClickListener(fragment, dialog, 1)
                )
// Delete action
                fragment.bottomSheetBinding.deleteView.setOnClickListener(
                    DetailsMenuClickListener(fragment, dialog, 2)
                )
                dialog.show()
            }
        }


    }

}
