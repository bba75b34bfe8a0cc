/*
 * Handles clicks on the exit dialog's buttons, with the branch chosen by code: 0 and 1 log
 * "exit_no" and close the dialog, and any other code logs "exit_yes" and ends the app.
 */
package app.click

import android.view.View
import com.example.audioeditor.MainActivity
import app.audio2.AppUtils.dismissDialog
import kotlin.system.exitProcess

class ExitDialogClickListener(private val code: Int, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(property: View): Unit = with(activity) {
        when (code) {
            0 -> {
                logAnalyticsEvent("exit_no")
                dismissDialog(exitDialog, exitDialogView)
            }

            // Same as code 0, except the exit ad container is hidden before the dialog is
            // dismissed.
            1 -> {
                logAnalyticsEvent("exit_no")
                hideExitAdContainer()
                dismissDialog(exitDialog, exitDialogView)
            }

            else -> {
                logAnalyticsEvent("exit_yes")
                hideExitAdContainer()
                dismissDialog(exitDialog, exitDialogView)
                // finish() only schedules the activity's end; exitProcess(0) then stops the whole
                // process.
                finish()
                exitProcess(0)
            }
        }
    }
}
