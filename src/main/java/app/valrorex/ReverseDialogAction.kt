/*
 * Carries out one button of the quit or rename dialog on the reverse-audio screen, chosen by
 * actionId. Ids 0 and 1 belong to the quit dialog and 2 to the rename cancel. Every other id
 * confirms a rename. Each id logs its own analytics event and then closes the dialog through
 * AppUtils.closeDialog.
 */
package app.valrorex

import app.audio2.AppUtils
import navigation.NavigationHelper
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import androidx.appcompat.app.AlertDialog
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.reverse_audio.ValroRex
import java.io.File

/**
 * stateRef must hold a QuitDialogBinding for ids 0 and 1 and a RenameDialogBinding otherwise; a
 * mismatch fails at the cast.
 */
class ReverseDialogAction(
    private val valroRex: ValroRex,
    private val navController: AlertDialog?,
    private val stateRef: Lazy<*>,
    private val actionId: Int
) : () -> Unit {

    override operator fun invoke() {
        val activity = valroRex.mainActivity
        when (actionId) {
            1 -> {
                activity?.logAnalyticsEvent("quit_yes_reversing_audio")
                valroRex.mainActivity?.logAnalyticsEvent("back_home_from_reverse")
                try {
                    val navCtrl = NavigationHelper.findNavController(valroRex)
                    val currentDest = navCtrl.currentBackStackEntry
                    // Pops back to home only while valroRex is the current destination; from
                    // any other destination the back stack is left alone.
                    if (currentDest != null && currentDest.destination.id == R.id.valroRex) {
                        navCtrl.popBackStack(R.id.homeScreenFragment, false)
                    }
                } catch (e: Exception) {}
                AppUtils.closeDialog(navController, (stateRef.value as QuitDialogBinding).root)
            }

            0 -> {
                activity?.logAnalyticsEvent("quit_no_reversing_audio")
                AppUtils.closeDialog(navController, (stateRef.value as QuitDialogBinding).root)
            }

            2 -> {
                activity?.logAnalyticsEvent("cancel_rename_reverse_audio")
                AppUtils.closeDialog(navController, (stateRef.value as RenameDialogBinding).root)
            }

            else -> {
                activity?.logAnalyticsEvent("confirm_rename_reverse_audio")
                // Playback is paused first, because the file under the player is about to be
                // renamed; the play icon is reset to match.
                if (valroRex.mediaPlayer != null && valroRex.mediaPlayer!!.isPlaying) {
                    valroRex.mediaPlayer!!.pause()
                    valroRex.binding.playButton.setImageResource(R.drawable.audio_play_btn)
                }
                val sanitizedInput = AppUtils.sanitizeName(
                    (stateRef.value as RenameDialogBinding).nameInput.text.toString()
                )
                val originalFileName = valroRex.fileName
                val originalFilePath = valroRex.filePath
                // The new name is the sanitized input, a dot, then valroRex.fileName, placed in
                // the original file's directory.
                val newFileName = sanitizedInput + '.' + originalFileName
                val originalFile = File(originalFilePath)
                val parentDir = originalFile.parentFile
                val newFile = File(parentDir, newFileName)
                // A missing source file only shows a toast; unlike the other two outcomes, it
                // neither renames nor refreshes the audio.
                if (originalFile.exists()) {
                    if (originalFile.renameTo(newFile)) {
                        val currentTime = System.currentTimeMillis()
                        newFile.setLastModified(currentTime)
                        originalFile.setLastModified(currentTime)


                        // Scanning the new path lets other apps see the renamed file; both this
                        // and the toast are skipped when the fragment has no context.
                        valroRex.context?.let { AppUtils.scanFile(it, newFile) }

                        valroRex.context?.let { AppUtils.showToast(it, valroRex.getString(R.string.renaming_successful)) }
                        // filePath must be updated before refreshAudio so the refresh reads the
                        // renamed file.
                        valroRex.filePath = newFile.path
                        valroRex.refreshAudio()
                    } else {
                        valroRex.context?.let {
                            AppUtils.showToast(
                                it,
                                valroRex.getString(R.string.renaming_failed)
                            )
                        }
                        // The audio is refreshed even on failure, because playback may have been
                        // paused above.
                        valroRex.refreshAudio()
                    }
                } else {
                    valroRex.context?.let {
                        AppUtils.showToast(
                            it,
                            valroRex.getString(R.string.original_file_does_not_exist)
                        )
                    }
                }
                // Reached on every rename outcome, so the dialog always closes.
                AppUtils.closeDialog(navController, (stateRef.value as RenameDialogBinding).root)
            }
        }
    }
}
