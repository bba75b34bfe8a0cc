/*
 * Handles taps in the library player's options bottom sheet, and mode picks the action: 0 opens a
 * details sheet, 1 shares the current file, 2 opens a delete confirmation dialog, and any other
 * value only dismisses the sheet it was given. The details and delete layouts are bindings held by
 * the fragment and reused on every tap, so each is detached from its old parent before it is
 * attached to a new dialog. The delete dialog's buttons hand off to PlayerClickListener, which
 * confirms or cancels through the fragment's detailsDialog.
 */
package app.library.listeners

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.audioplayer.LibraryAudioPlayerFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

class DetailsMenuClickListener(
    val fragment:    LibraryAudioPlayerFragment,
    val bottomSheet: BottomSheetDialog,
    val mode:        Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {

            0 -> { // Details button
                fragment.mainActivity?.logAnalyticsEvent("details_audio_file")
                val newBottomSheet = BottomSheetDialog(fragment.requireContext())
                val binding        = fragment.detailsBinding
                (binding.root.parent as? ViewGroup)?.removeView(binding.root)
                newBottomSheet.setContentView(binding.root)
                // If currentItem is null, the fields keep whatever text the last details sheet
                // left in them.
                fragment.currentItem?.let { audio ->
                    binding.titleText.text    = audio.title
                    binding.timeText.text     = audio.time
                    binding.pathText.text     = audio.path
                    binding.metadataText.text = audio.metadata?.let { AppUtils.formatMetadata(it) }
                }
                bottomSheet.dismiss()
                // Mode 3 falls through to the else branch, so the close button dismisses only the
                // new details sheet, not the options sheet already dismissed above.
                binding.closeButton.setOnClickListener(
                    DetailsMenuClickListener(fragment, newBottomSheet, mode = 3)
                )
                newBottomSheet.show()
            }

            1 -> { // Share button
                fragment.mainActivity?.logAnalyticsEvent("share_audio_file")
                bottomSheet.dismiss()
                val activity = fragment.requireActivity()
                with(AppUtils) { activity.shareAudio(fragment.currentItem?.path, null, null) }
            }

            2 -> { // Delete button
                fragment.mainActivity?.logAnalyticsEvent("delete_audio_file")
                // The builder is null when the fragment has no context, and every builder call
                // below is then skipped.
                val builder = fragment.context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
                val dlgBinding = fragment.deleteBinding
                (dlgBinding.root.parent as? ViewGroup)?.removeView(dlgBinding.root)
                builder?.setView(dlgBinding.root)
                dlgBinding.tvDeleteBtnDD.setOnClickListener(
                    PlayerClickListener(fragment, mode = 1)
                )
                dlgBinding.tvCancelDD.setOnClickListener(
                    PlayerClickListener(fragment, mode = 2)
                )
                // The dialog is stored on the fragment so that PlayerClickListener's confirm and
                // cancel modes can dismiss it later.
                fragment.detailsDialog = builder?.create()
                bottomSheet.dismiss()
                fragment.detailsDialog!!.show()
            }

            else -> { // Details sheet close button
                bottomSheet.dismiss()
            }
        }
    }
}
