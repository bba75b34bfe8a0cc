/*
 * Handles the buttons of the quit confirmation dialog. The dialog and its view are passed in
 * Ref.ObjectRef holders, so a click acts on whatever instances the holders contain at that moment.
 * The other mode marks the exit as requested on the main activity and swaps the edit screen for
 * the recorder screen. Both modes then dismiss the dialog.
 */
package app.recorder.files

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.NavHostFragment
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import kotlin.jvm.internal.Ref
import app.audio2.AppUtils

class QuitDialogClickListener(
    private val fragment: EditAudioFragment,
    private val quitAlertDialog: Ref.ObjectRef<AlertDialog>,
    private val quitDialogView: Ref.ObjectRef<ConstraintLayout>, private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mode 0 only closes the quit dialog; any other mode also returns to the recorder screen
        when (mode) {
            0 -> {
                var context = fragment.getContext()
                AppUtils.dismissDialog(quitAlertDialog.element, quitDialogView.element)
            }

            else -> {
                var context = fragment.getContext()
                val bundle = Bundle()
                // The recorder screen receives VIEWPAGER_INDEX set to 1 in its arguments.
                bundle.putInt("VIEWPAGER_INDEX", 1)
                fragment.mainActivity?.exitRequested = true
                try {
                    var navController = NavHostFragment.findNavController(fragment)
                    // Navigation happens only while the edit screen is the current destination, so
                    // a repeated click after leaving does nothing. Popping first keeps the edit
                    // screen from staying on the back stack under the recorder screen.
                    if (navController.currentDestination != null) {
                        if (navController.currentDestination!!.id == R.id.editAudioFragment) {
                            navController.popBackStack()
                            navController.navigate(R.id.mainRecorderFragment, bundle, AppUtils.navOptions)
                        }
                    }
                }

                catch (e: Exception) {

                }

                // This runs whether or not navigation succeeded, because the catch above ignores
                // any exception from the lookup or from navigation.
                AppUtils.dismissDialog(quitAlertDialog.element, quitDialogView.element)

            }
        }

    }
}
