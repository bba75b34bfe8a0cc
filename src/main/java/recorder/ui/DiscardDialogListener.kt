/*
 * Handles the two buttons of the discard-recording dialog that RecorderFunction builds. Both
 * buttons log an analytics event and dismiss the dialog. The discard button may also leave the
 * recorder screen, then resets the recording, deletes the output file and clears discardState and
 * hasPendingSave.
 */
package recorder.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.audio2.AppUtils.deleteFileLogged as deleteFile
import app.audio2.AppUtils.dismissDialog
import app.audio2.AppUtils.scanFile
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment
import kotlin.jvm.internal.Ref

/**
 * dialog is a shared holder, so both buttons and the dismiss listener act on the same AlertDialog.
 * An action of 0 means cancel; any other value means discard.
 */
class DiscardDialogListener(
    private val fragment: RecorderFragment,
    private val dialog: Ref.ObjectRef<AlertDialog>,
    private val dialogView: ConstraintLayout,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 ->
            {
                // Cancel button
                val requestCode = RecorderFragment.requestCode
                fragment.mainActivity?.logAnalyticsEvent("discard_recording_click_cancel")

                val curPosition = fragment.context
                fragment.discardState = "not pressed"

                // Dismiss the dialog
                dismissDialog(dialog.element, dialogView)
            }

            else -> {
                val requestCode = RecorderFragment.requestCode
                fragment.mainActivity?.logAnalyticsEvent("discard_recording_click")

                fragment.context
                // Pops back only while discardState is "not pressed". The stop flow sets it to
                // "pressed" before showing this dialog, so a discard from there stays on the
                // recorder screen. Navigation errors are ignored.
                if (fragment.discardState == "not pressed") {
                    try {

                        val navController = fragment.findNavController()
                        val currentDestination = navController.currentDestination
                        if (currentDestination != null && currentDestination.id == R.id.mainRecorderFragment) {
                            navController.popBackStack()
                        }
                    } catch (e: Exception) {
                    }
                }

                // Dismiss the dialog
                dismissDialog(dialog.element, dialogView)

                fragment.resetRecording()

                // With no output file nothing is deleted. With no context the file is deleted but
                // not scanned.
                fragment.outputFile?.let { file ->
                    deleteFile(file)
                    fragment.context?.let { scanFile(it, file) }
                }

                fragment.discardState = "not pressed"
                fragment.hasPendingSave = false
            }
        }
    }
}
