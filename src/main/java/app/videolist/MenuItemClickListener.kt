/*
 * Opens a dialog for the item at `position` from a bottom sheet menu. Type 0 builds a rename
 * dialog from the fragment's `detail` binding, and any other type builds a delete confirmation
 * from its `prefs` binding. In both cases the dialog is stored in `fragment.dialog`, the sheet is
 * dismissed, and the dialog is shown. Confirm buttons get an ItemActionClickListener (code 1 for
 * rename, 0 for delete), and cancel buttons get a DismissClickListener with the same code.
 */
package app.videolist

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.audio.model.LibraryItemModel
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

class MenuItemClickListener(
    private val fragment: VideoListFragment,
    private val item: LibraryItemModel,
    private val position: Int,
    private val bottomSheet: BottomSheetDialog,
    private val type: Int
) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(type){
            0 ->{
                // The builder is null when the fragment is not attached to a context.
                val alertDialogBuilder = fragment.context?.let { it1 ->
                    AlertDialog.Builder(it1, R.style.CustomAlertDialogStyle)
                }
                val dialogBinding = fragment.detail
                // The binding is reused across dialogs, so its root is detached from the previous
                // dialog's container before setView; a view that still has a parent cannot be
                // added again.
                dialogBinding.root.parent?.let { parent ->
                    // Remove the view from its previous parent if it exists
                    (parent as? ViewGroup)?.removeView(dialogBinding.root)
                }
                alertDialogBuilder?.setView(dialogBinding.root)
                dialogBinding.nameInput.setText(item.title)
                // The cursor is placed at the end of the current title. Because
                // select-all-on-focus is also set, focusing the field selects the whole name,
                // ready to be typed over.
                dialogBinding.nameInput.setSelection(dialogBinding.nameInput.length())
                dialogBinding.nameInput.setSelectAllOnFocus(true)
                fragment.context?.let {
                    dialogBinding.nameInput.setHighlightColor(
                        ContextCompat.getColor(
                            it, R.color.thirtyPrecentAppBlue
                        )
                    )
                }
                dialogBinding.confirmText.setOnClickListener(ItemActionClickListener(fragment,item,position,1))
                dialogBinding.cancelText.setOnClickListener(DismissClickListener(fragment,1))
                // The dialog is kept on the fragment so the DismissClickListener and
                // ItemActionClickListener, which receive only the fragment, can reach it.
                fragment.dialog = alertDialogBuilder?.create()
                bottomSheet.dismiss()
                fragment.dialog!!.show()
            }
            else ->{
                val alertDialogBuilder = fragment.context?.let { it1 ->
                    AlertDialog.Builder(it1, R.style.CustomAlertDialogStyle)
                }
                val dialogBinding = fragment.prefs
                dialogBinding.root.parent?.let { parent ->
                    // Remove the view from its previous parent if it exists
                    (parent as? ViewGroup)?.removeView(dialogBinding.root)
                }
                alertDialogBuilder?.setView(dialogBinding.root)
                dialogBinding.btnDelete.setOnClickListener(ItemActionClickListener(fragment,item,position,0))
                dialogBinding.btnCancel.setOnClickListener(DismissClickListener(fragment,0))
                fragment.dialog = alertDialogBuilder?.create()
                bottomSheet.dismiss()
                fragment.dialog!!.show()
            }
        }
    }
}
