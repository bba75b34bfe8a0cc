/*
 * Handles taps in the video player's options bottom sheet, choosing the behaviour by actionId. Id
 * 0 opens a details sheet filled from the current item. Id 1 shares the current item's path. Id 2
 * builds a delete confirmation dialog wired to DeleteDialogClickListener. Any other id only
 * dismisses the sheet it was given. Ids 0 to 2 each log an analytics event and dismiss the
 * originating sheet before showing what comes next.
 */
package app.videoplayer.handlers

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.videoplayer.LibraryVideoPlayerFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.audio2.AppUtils

class OptionsMenuClickListener(
    private val fragment: LibraryVideoPlayerFragment,
    private val bottomSheet: BottomSheetDialog,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("options_detail_playing_video")
                val bottomSheetDialog = BottomSheetDialog(fragment.requireContext())
                // The details binding's root is reused across sheets, so it is detached from any
                // earlier parent first; setting a view that still has a parent as content would
                // throw.
                val parentView = fragment.dialogLayoutBinding.root.parent as? ViewGroup
                parentView?.removeView(fragment.dialogLayoutBinding.root)

                bottomSheetDialog.setContentView(fragment.dialogLayoutBinding.root)

                fragment.currentItem?.let { currentItem ->
                    fragment.dialogLayoutBinding.titleText.text = currentItem.title
                    fragment.dialogLayoutBinding.timeText.text = currentItem.time
                    fragment.dialogLayoutBinding.pathText.text = currentItem.path
                    // Metadata is formatted only when present; null metadata leaves the text
                    // empty.
                    fragment.dialogLayoutBinding.metadataText.text =
                        currentItem.metadata?.let { AppUtils.formatMetadata(it) }
                }

                bottomSheet.dismiss()

                // Id 3 falls to the else branch, so the close button dismisses this new details
                // sheet.
                fragment.dialogLayoutBinding.closeView.setOnClickListener(
                    OptionsMenuClickListener(fragment, bottomSheetDialog, 3)
                )

                bottomSheetDialog.show()
            }
            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("options_share_playing_video")
                bottomSheet.dismiss()
                with(AppUtils) {  fragment.requireActivity().shareAudio(fragment.currentItem?.path, null, null) }
            }
            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("options_delete_playing_video")
                // builder is null when the fragment has no context.
                val builder = fragment.context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
                (fragment.deleteDialogBinding.root.parent as? ViewGroup)?.removeView(fragment.deleteDialogBinding.root)
                builder?.setView(fragment.deleteDialogBinding.root)
                fragment.deleteDialogBinding.tvDeleteBtnDD.setOnClickListener(
                    DeleteDialogClickListener(fragment, 1)
                )
                fragment.deleteDialogBinding.tvCancelDD.setOnClickListener(
                    DeleteDialogClickListener(fragment, 2)
                )
                // The dialog is stored on the fragment so DeleteDialogClickListener can dismiss it
                // later.
                fragment.dialog = builder?.create()
                bottomSheet.dismiss()
                fragment.dialog!!.show()
            }

            else -> {
                bottomSheet.dismiss()
            }
        }
    }
}
