package app.homescreen

import android.content.DialogInterface
import android.os.Handler
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.home_screen.HomeScreenFragment

/**
 * Dismissing HomeScreenFragment's full-screen dialog (case 7 of the shared DismissActionListener):
 * the pending countdown is removed first, so it cannot fire after the dialog it drives has been
 * torn down.
 */
class FullScreenDialogDismissListener(
    val target: Handler,
    val firstArg: Runnable,
    val secondArg: HomeScreenFragment,
) : DialogInterface.OnDismissListener {
    /**
     * The dialog argument is not used. The dialog that gets cleaned up is read from the fragment.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        val handler = target
        val countdownRunnable = firstArg
        val fragment = secondArg
        // removeCallbacks drops every pending post of this Runnable on this handler, including a
        // tick already queued 30 ms ahead.
        handler.removeCallbacks(countdownRunnable)
        AppUtils.cleanUpDialog(fragment.dialog, fragment.rootLayout)
    }
}
