/*
 * Runs AppUtils.dismissAlert on the dialog and view held in the Ref holders whenever the dialog is
 * dismissed. The holders are read at dismissal time, so they can be assigned after the listener is
 * built.
 */
package app.audio.text

import android.content.DialogInterface
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import app.audio2.AppUtils

// Ids 0-4 belong to the quit dialogs of FragmentAudioToText, MergeAudiosFragment,
// EditAudioFragment, SavedScreenFragment and TelroLixFragment; any other id
// to the rename dialog of TelroLixFragment.
class QuitDialogDismissListener(
    private val quitDialog: Ref.ObjectRef<AlertDialog>,
    private val quitDialogView: Ref.ObjectRef<ConstraintLayout>,
    private val id: Int,
) : DialogInterface.OnDismissListener {

    /**
     * Android calls this on any dismissal, whether by button, back press or cancel.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        // Every branch, including else, makes the identical call, so the id never changes
        // behaviour and unknown ids still dismiss.
        when (id) {
            0 -> {
                AppUtils.dismissAlert(quitDialog.element, quitDialogView.element)
            }

            1 -> {
                AppUtils.dismissAlert(quitDialog.element, quitDialogView.element)
            }

            2 -> {
                AppUtils.dismissAlert(quitDialog.element, quitDialogView.element)
            }

            3 -> {
                AppUtils.dismissAlert(quitDialog.element, quitDialogView.element)
            }

            4 -> {
                AppUtils.dismissAlert(quitDialog.element, quitDialogView.element)
            }

            else -> {
                AppUtils.dismissAlert(quitDialog.element, quitDialogView.element)
            }
        }
    }

}
