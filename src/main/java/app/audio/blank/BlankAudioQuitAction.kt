/*
 * Runs the two button actions of the blank-audio quit dialog. Index 0 logs a decline event and
 * only dismisses the dialog. Any other index logs the confirm and back-home events, pops back to
 * the home screen and then dismisses the dialog. dialogBinding is a Lazy, so its value is created
 * the first time either branch reads it.
 */
package app.audio.blank

import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController

import app.databinding.QuitDialogBinding

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.blank_audio.BlankAudioFragment

import app.audio2.AppUtils

class BlankAudioQuitAction(
    private val fragment: BlankAudioFragment,
    private val dialog: AlertDialog,
    private val dialogBinding: Lazy<QuitDialogBinding>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                fragment.apply {
                    mainActivity?.logAnalyticsEvent("quit_no_blank_audio_feature")
                    AppUtils.dismissDialog(dialog, dialogBinding.value.root)
                }
            }

            else -> {
                fragment.apply {
                    mainActivity?.logAnalyticsEvent("quit_yes_blank_audio_feature")
                    mainActivity?.logAnalyticsEvent("back_home_from_blank")
                    try {
                        val navController = fragment.findNavController()
                        // The pop runs only while blankAudioFragment is the current destination,
                        // so a repeated call cannot pop some other screen; inclusive false keeps
                        // homeScreenFragment on the stack.
                        if (navController.currentDestination?.id == R.id.blankAudioFragment) {
                            navController.popBackStack(R.id.homeScreenFragment, false)
                        }
                    } catch (e: Exception) {
                        // Navigation failures are ignored; the dialog is still dismissed
                    }
                    // Dismissal sits outside the try, so the dialog closes even when
                    // findNavController throws.
                    AppUtils.dismissDialog(dialog, dialogBinding.value.root)
                }
            }
        }
    }
}
