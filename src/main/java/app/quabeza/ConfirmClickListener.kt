/*
 * Handles the split screen's quit dialog. Every tap closes the dialog first. Only id 1 then pauses
 * playback, logs the quit, restores the screen and pops back to home, ignoring any navigation
 * error.
 */
package app.quabeza

import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils
import app.databinding.QuitDialogBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment

/**
 * The split screen's quit dialog buttons: 0 (No) closes the dialog, 1 (Yes) closes it and leaves
 * the screen for home.
 */
class ConfirmClickListener(
    val fragment: QuabeZaFragment,
    val dialog: AlertDialog?,
    val binding: Lazy<QuitDialogBinding>,
    val id: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // Dismissal runs for every id, including values other than 0 and 1.
        AppUtils.dismissDialog(dialog, binding.value.root)
        if (id == 1) {
            fragment.pausePlayback()
            fragment.mainActivity?.logAnalyticsEvent("split_audio_quit_yes")
            try {
                fragment.exitFullscreen()
                val navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
                // Pops only while the split screen is the current destination, so a late or
                // repeated tap cannot pop a different screen.
                if (navController.currentDestination?.id == R.id.quabeZaFragment) {
                    // Passing false as inclusive keeps home on the stack and removes only the
                    // screens above it.
                    navController.popBackStack(R.id.homeScreenFragment, false)
                }
            } catch (e: Exception) {
            }
        }
        return Unit
    }
}
