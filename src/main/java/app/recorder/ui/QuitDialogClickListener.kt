/*
 * Click listener for the recorder's quit dialog, whose button is chosen by the action code given
 * at construction. Action 0 keeps the user recording, and any other value leaves the recorder for
 * the home screen. Both paths log analytics, clear the fragment's loading flag and dismiss the
 * dialog. The dialog and its view are read through the refs at click time, so the listener sees
 * whatever was stored in them after it was built.
 */
package app.recorder.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.recorder.MainRecorderFragment
import com.app.resort.audio.cutter.music.editor.R
import kotlin.jvm.internal.Ref
import navigation.NavigationHelper

class QuitDialogClickListener(
    private val recorderFragment: MainRecorderFragment,
    private val quitAlertDialog: Ref.ObjectRef<AlertDialog?>,
    private val quitDialogView: Ref.ObjectRef<ConstraintLayout?>,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Action 0 logs the "no" answer and only closes the dialog, leaving navigation
            // untouched.
            0 -> {
                recorderFragment.mainActivity?.logAnalyticsEvent("quit_recording_no")

                recorderFragment.loadingState.value = false

                AppUtils.dismissDialog(quitAlertDialog.element, quitDialogView.element)
            }

            else -> {
                recorderFragment.mainActivity?.logAnalyticsEvent("quit_recording_yes")
                recorderFragment.mainActivity?.logAnalyticsEvent("back_home_from_record")

                recorderFragment.loadingState.value = false

                // Leave the recorder screen only while it is still the current destination
                try {
                    val navController = NavigationHelper.findNavController(recorderFragment)
                    val currentDestination = navController.currentDestination
                    if (currentDestination != null
                        && currentDestination.id == R.id.mainRecorderFragment
                    ) {
                        // Passing false keeps the home destination on the stack and removes only
                        // what sits above it.
                        navController.popBackStack(R.id.homeScreenFragment, false)
                    }
                }
                catch (ignored: Exception){}

                AppUtils.dismissDialog(quitAlertDialog.element, quitDialogView.element)
            }
        }
    }
}
