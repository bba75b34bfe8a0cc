/*
 * Handles the two entries of a library item's bottom-sheet menu. Code 0 builds a new bottom sheet
 * showing the item's title, time, path and formatted metadata, closes the menu sheet and wires the
 * delete text to ClickDispatcher code 17 together with the new sheet. Any other code closes the
 * menu and shares the item's path.
 */
package app.audiolist

import android.view.View
import android.view.ViewGroup
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import app.click.ClickDispatcher
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class AudioItemMenuListener(private val fragment : AudioListFragment,
                                     private val item : LibraryItemModel, private val view : BottomSheetDialog, private val clickAction : Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickAction) {

            0 -> {
                fragment.apply {
                    try {

                        val c = context
                        val dialog = if (c != null) {
                            BottomSheetDialog(c)
                        } else null

                        (dialogBinding.root.parent as? ViewGroup)?.removeView(dialogBinding.root)
                        // dialogBinding is reused, so its root is detached from the previous sheet
                        // first; with no context the dialog is null and nothing is shown.
                        dialog?.setContentView(dialogBinding.root)

                        dialogBinding.detailText.setText(item.title)
                        dialogBinding.shareText.text = item.time
                        dialogBinding.metaDataText.text = item.path
                        dialogBinding.renameText.text= item.metadata?.let { AppUtils.formatMetadata(it) }
                        // The label is needed because, inside fragment.apply, a plain view would
                        // resolve to the fragment's own view rather than this listener's
                        // BottomSheetDialog.
                        this@AudioItemMenuListener.view.dismiss()



                        dialogBinding.deleteText.setOnClickListener(
                            ClickDispatcher(
                                17,
                                fragment,
                                dialog
                            )
                        )
                        dialog?.show()

                    } catch (e: Exception) {
                        AppUtils.log(e)
                    }

                }
            }

            else -> {
                view.dismiss()
                val activity = fragment.requireActivity()
                with(AppUtils) { activity.shareAudio(item.path, null, null) }
            }
        }
    }
}
