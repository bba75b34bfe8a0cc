/*
 * Handles button presses on a saved-screen dialog, choosing the behaviour from the action code
 * given at construction. The dialog and its view are read from Ref.ObjectRef holders only when a
 * click happens, so they can be assigned after this listener is built. Every branch ends by
 * passing both to AppUtils.dismissDialog. The exit branch first prepares for exit and may navigate
 * back to the home screen.
 */
package app.savedscreen

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import navigation.NavigationHelper
import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment
import kotlin.jvm.internal.Ref

/**
 * Action 0 clears both file-selection flags before dismissing, action 1 only dismisses, and any
 * other value runs the exit path.
 */
class SavedScreenDialogClickListener(
    private val fragment: SavedScreenFragment,
    private val dialog: Ref.ObjectRef<Any?>,
    private val dialogView: Ref.ObjectRef<Any?>,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.context
                fragment.isFirstFileSelected = false
                fragment.isSecondFileSelected = false
                // The nullable casts let an unset holder pass null, but an element of any other
                // type throws ClassCastException.
                AppUtils.dismissDialog(
                    dialog.element as AlertDialog?,
                    dialogView.element as ConstraintLayout?
                )
            }

            1 -> {
                fragment.context
                AppUtils.dismissDialog(
                    dialog.element as AlertDialog?,
                    dialogView.element as ConstraintLayout?
                )
            }

            else -> {
                fragment.context
                fragment.context?.let { AppUtils.prepareForExit(it) }
                // Any exception from finding the controller or popping the stack is swallowed, so
                // the dialog below is still dismissed.
                try {
                    val navigationHelper = NavigationHelper.findNavController(fragment)
                    val destination = navigationHelper.currentDestination
                    // Only pop back to home when the saved screen is still the current destination
                    if (destination != null && destination.id == R.id.savedScreenFragment) {
                        // Passing false keeps the home destination on the stack and removes only
                        // the destinations above it.
                        navigationHelper.popBackStack(R.id.homeScreenFragment, false)
                    }
                } catch (e: Exception) {
                }
                AppUtils.dismissDialog(
                    dialog.element as AlertDialog?,
                    dialogView.element as ConstraintLayout?
                )
            }
        }
    }
}
