/*
 * Closes an alert dialog and removes its view once a dismiss event arrives. Every kind value,
 * listed or not, makes the same AppUtils.dismissAndRemove call, so kind does not change the
 * result.
 */
package app.home

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio2.AppUtils
import kotlin.jvm.internal.Ref

/**
 * The dialog is read through a Ref.ObjectRef when the dismiss happens, not when the listener is
 * built, so the ref may be filled after this listener is created.
 */
class DialogDismissListener(
    private val alertDialog: Ref.ObjectRef<*>,
    private val dialogView: ConstraintLayout,
    private val kind: Int,
) : DialogInterface.OnDismissListener {
    /**
     * The DialogInterface passed in is ignored; the target dialog always comes from the ref.
     */
    override fun onDismiss(di: DialogInterface?) {
        when (kind) {
            0 -> {
                // By this point the element must be an AlertDialog; a null or any other value
                // makes the cast throw.
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }

            1 -> {
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }

            2 -> {
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }

            3 -> {
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }

            4 -> {
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }

            5 -> {
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }

            6 -> {
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }

            7 -> {
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }

            8 -> {
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }

            9 -> {
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }

            10 -> {
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }

            else -> {
                AppUtils.dismissAndRemove(alertDialog.element as AlertDialog, dialogView)
            }
        }
    }

}
