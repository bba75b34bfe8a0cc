/*
 * Handles the dismissal of the activity's exit dialog by tearing down the dialog and its view
 * through AppUtils.
 */
package app.click

import android.content.DialogInterface
import com.example.audioeditor.MainActivity
import app.audio2.AppUtils

class DialogDismissListener(private val code: Int, private val activity: MainActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(property: DialogInterface?): Unit = with(activity) {
        // Code 0 only dismisses; any other code first hides the exit ad container, then dismisses.
        when (code) {
            0 -> AppUtils.dismissDialog(exitDialog, exitDialogView)
            else -> {
                hideExitAdContainer()
                AppUtils.dismissDialog(exitDialog, exitDialogView)
            }
        }
    }
}
