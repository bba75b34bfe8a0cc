/*
 * Tears down a dialog when it is dismissed. The listener is registered on an AlertDialog, and
 * onDismiss passes that dialog and the root view of its lazily created binding to the
 * dismissDialog helper, imported here as destroy. Only the cast applied to the binding depends on
 * caseValue.
 */
package app.listeners

import android.content.DialogInterface

import androidx.viewbinding.ViewBinding

import androidx.appcompat.app.AlertDialog
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.audio2.dismissDialog as destroy

// caseValue tells whether the lazy binding holds a quit or a rename dialog layout.
class DismissListener(
    private val alertDialog: AlertDialog?,
    private val binding: Lazy<*>,
    private val caseValue: Int
) : DialogInterface.OnDismissListener {

    /**
     * Reading binding.value creates the binding if the lazy has not done so yet. Cases 1, 5, 8 and
     * 10 cast it to RenameDialogBinding, and cases 0, 2, 3, 4, 6, 7 and 9 cast it to
     * QuitDialogBinding. A binding of the other type makes the cast throw ClassCastException.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        when(caseValue){
            0 -> {
                alertDialog.destroy((binding.value as QuitDialogBinding).root)
            }

            1 -> {
                alertDialog.destroy((binding.value as RenameDialogBinding).root)
            }

            2 -> {
                alertDialog.destroy((binding.value as QuitDialogBinding).root)
            }

            3 -> {
                alertDialog.destroy((binding.value as QuitDialogBinding).root)
            }

            4 -> {
                alertDialog.destroy((binding.value as QuitDialogBinding).root)
            }

            5 -> {
                alertDialog.destroy((binding.value as RenameDialogBinding).root)
            }

            6 -> {
                alertDialog.destroy((binding.value as QuitDialogBinding).root)
            }

            7 -> {
                alertDialog.destroy((binding.value as QuitDialogBinding).root)
            }

            8 -> {
                alertDialog.destroy((binding.value as RenameDialogBinding).root)
            }

            9 -> {
                alertDialog.destroy((binding.value as QuitDialogBinding).root)
            }

            10 -> {
                alertDialog.destroy((binding.value as RenameDialogBinding).root)
            }

            else -> {
                // Any caseValue outside 0 to 10, negative ones included, is treated as a quit
                // dialog.
                alertDialog.destroy((binding.value as QuitDialogBinding).root)
            }
        }
    }
}
