/*
 * Serves the equalizer screen's quit and rename dialogs with one listener class, where action
 * picks the button. Each branch first logs an analytics event through mainActivity, and nothing is
 * logged when it is null. A confirmed rename runs in a fixed order: validate the name, create
 * outputFile, build the FFmpeg arguments from it, start the command, close the rename dialog,
 * pause playback, then show a progress dialog that cannot be cancelled. When that progress dialog
 * is dismissed, EqualizerDialogDismissListener mode 2 handles it.
 */
package app.equalizer

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The equalizer's dialog buttons: 0 quit "no", 1 quit "yes" (leaves the screen), 2 rename confirm
 * (saves the equalized audio with FFmpeg under the typed name), 3 rename cancel.
 */
class EqualizerDialogClickListener(private val fragment: EqualizerFragment, private val action: Int) : View.OnClickListener {

    /**
     * The view is not used; the behaviour depends only on action and on the fragment's state.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_no_equalizer")
                AppUtils.dismissDialog(fragment.quitDialog, fragment.quitDialogRoot)
            }

            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_yes_equalizer")
                // findNavController throws when the fragment has no NavController. The catch
                // swallows that, so the quit dialog below is still dismissed.
                try {
                    val navController = fragment.findNavController()
                    // The stack is popped only while the equalizer is the current destination, so
                    // a second tap after leaving does not pop another screen.
                    if (navController.currentDestination?.id == R.id.equalizerFragment) navController.popBackStack()
                } catch (e: Exception) {
                }
                AppUtils.dismissDialog(fragment.quitDialog, fragment.quitDialogRoot)
            }

            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("confirm_rename_equalizer_file")
                val name = fragment.renameBinding.nameInput.text.toString()
                // Compares the returned text against three fixed strings; any other result matches
                // no branch and nothing happens.
                when (AppUtils.validateFileName(name, fragment.audioFormat)) {
                    "Enter valid name" ->
                        fragment.renameBinding.nameInput.error = fragment.getString(R.string.please_write_a_valid_name)

                    "File exists" -> {
                        fragment.renameBinding.nameInput.error = fragment.getString(R.string.file_with_this_name_already_exists)
                        // Starts resetErrorAfterDelay on the main dispatcher in a new scope, not
                        // tied to the fragment's lifecycle.
                        CoroutineScope(Dispatchers.Main).launch { fragment.resetErrorAfterDelay() }
                    }

                    "File doesnot exist" -> {
                        // With no context or no source path, it returns early and the rename
                        // dialog stays open.
                        val context = fragment.context ?: return
                        val input = fragment.audioModel?.data ?: return
                        // Must be assigned before the command is built, because each branch below
                        // reads outputFile with !!.
                        fragment.outputFile = AppUtils.createOutputFile(context, AppUtils.generateFileName(name), fragment.audioFormat)
                        // With no activity the bitrate falls back to "128k", for example when the
                        // fragment is already detached.
                        val bitrate = fragment.activity?.let { AppUtils.getBitrate(it) } ?: "128k"
                        // -y overwrites; mp3 and m4a take the Settings bitrate, m4a is encoded as AAC.
                        val command = when (fragment.audioFormat) {
                            "mp3" -> arrayOf("-y", "-i", "\"$input\"", "-af", "\"${fragment.filterChain()}\"", "-b:a", bitrate, "\"${fragment.outputFile!!.path}\"")
                            "m4a" -> arrayOf("-y", "-i", "\"$input\"", "-af", "\"${fragment.filterChain()}\"", "-b:a", bitrate, "-c:a", "aac", "-vn", "\"${fragment.outputFile!!.path}\"")
                            else -> arrayOf("-y", "-i", "\"$input\"", "-af", "\"${fragment.filterChain()}\"", "\"${fragment.outputFile!!.path}\"")
                        }
                        AppUtils.executeCommand(command, fragment)
                        AppUtils.dismissDialog(fragment.renameDialog, fragment.renameDialogRoot)
                        if (fragment.mediaPlayer.isPlaying) fragment.mediaPlayer.pause()
                        fragment.mainActivity?.logAnalyticsEvent("processing_equalizer_loading")
                        val root = fragment.savingBinding.root
                        // setCancelable(false) keeps back presses and outside taps from closing
                        // the progress dialog while FFmpeg runs.
                        val dialog = AlertDialog.Builder(context, R.style.CustomAlertDialogStyle).setView(root).setCancelable(false).create()
                        fragment.progressDialog = dialog
                        fragment.progressDialogView = root
                        // Set before show(), so the dismissal of this dialog always reaches the
                        // listener.
                        dialog.setOnDismissListener(EqualizerDialogDismissListener(fragment, 2))
                        dialog.show()
                        // Runs after show(), so the processing text is written into the dialog's
                        // views once they are displayed.
                        AppUtils.updateSavingDialog(fragment.savingBinding, fragment.getString(R.string.processing))
                    }
                }
            }

            else -> {
                // Action 3 is the rename cancel, but any other action value also lands here and
                // closes the rename dialog.
                fragment.mainActivity?.logAnalyticsEvent("cancel_rename_equalizer_file")
                AppUtils.dismissDialog(fragment.renameDialog, fragment.renameDialogRoot)
            }
        }
    }
}
