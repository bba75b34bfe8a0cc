/*
 * Dismisses the given dialog, then runs a follow-up chosen by action id. Id 0 opens the premium
 * trial screen with a from=home argument, but only when home is the current destination; any other
 * id shows the exit dialog.
 */
package app.click

import androidx.core.os.bundleOf
import app.audio2.AppUtils
import android.app.Dialog as DismissibleDialog
import com.example.audioeditor.MainActivity

class DialogDismissAction(
    private val d: DismissibleDialog,
    private val act: MainActivity,
    private val actionId: Int
) : () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> {
                d.dismiss()
                // Any exception from navigation is caught and ignored, so the dialog stays
                // dismissed even if navigating fails.
                try {
                    val pendingNavController = act.navController
                    val currentDestination = pendingNavController.currentDestination
                    if (currentDestination != null && currentDestination.id == com.app.resort.audio.cutter.music.editor.R.id.homeScreenFragment) {
                        pendingNavController.navigate(
                            com.app.resort.audio.cutter.music.editor.R.id.premium3DaysTrial2Fragment,
                            bundleOf("from" to "home"),
                            AppUtils.navOptions
                        )
                    }
                } catch (e: java.lang.Exception) {
                }
            }
            else -> {
                d.dismiss()
                try {

                act.showExitDialog()
            }catch (e:java.lang.Exception){}}

        }

    }
}
