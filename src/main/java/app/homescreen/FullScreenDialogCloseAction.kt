package app.homescreen

import android.os.Handler
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment

/**
 * The close icon of HomeScreenFragment's full-screen dialog (kind 4 of the shared DeferredAction):
 * the Runnable is removed first so a delayed post cannot fire again after the dialog is dismissed.
 */
class FullScreenDialogCloseAction(
    val target: Handler,
    val arg1: Runnable,
    val arg2: HomeScreenFragment,
) : () -> Unit {
    override fun invoke() {
        target.removeCallbacks(arg1)
        val frag = arg2
        // The dialog and rootLayout are read from the fragment when the icon is clicked, not when
        // this action is built.
        AppUtils.dismissAndRemove(frag.dialog, frag.rootLayout)
    }
}
