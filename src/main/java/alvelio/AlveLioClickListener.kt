/*
 * Handles taps on the rename and quit dialog buttons, choosing what to do by the action code given
 * at construction. Code 0 validates the typed name; when the name is free it builds an
 * ffmpeg-style argument array with a volume filter, hands it to AppUtils.executeCommand, closes
 * the rename dialog and opens a progress dialog. Codes 1 and 2 only close the rename and quit
 * dialogs, and any other code pops back from this fragment and closes the quit dialog. The
 * dialogs, their roots, outputFile and pendingText all live on the fragment and are shared with
 * AlveLioActions and AlveLioDismissListener.
 */
package alvelio

import android.util.Log
import android.view.View
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment
import coroutines.CoroutineBuilders
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import dispatchers.AppDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.NavigationHelper
import app.audio2.AppUtils
import app.audio2.closeKeyboard

class AlveLioClickListener(
    private val fragment: AlveLioFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent(
                    "rename_confirm_volume_boost_file"
                )
                fragment.context
                val fileName = fragment.optionsBinding.nameInput.text.toString()
                // The string returned by validateFileName picks the branch. A null audioFormat
                // gives null, and that or any other unmatched result leaves the click without
                // effect.
                when (fragment.audioFormat?.let { AppUtils.validateFileName(fileName, it) }) {
                    "Enter valid name" -> {
                        fragment.optionsBinding.nameInput.error = fragment.getString(R.string.please_write_a_valid_name)
                    }

                    "File exists" -> {
                        fragment.optionsBinding.nameInput.error =
                            fragment.getString(R.string.file_with_this_name_already_exists)
                        // The keyboard is closed after 500 ms on the main dispatcher, while the
                        // error message stays on the field.
                        CoroutineBuilders.scopeOf(AppDispatchers.main).launch {
                            delay(500)
                            fragment.binding.root.closeKeyboard()
                        }
                    }

                    "File doesnot exist" -> with(fragment) {
                        // outputFile is null when either audioFormat or context is missing.
                        val baseName = AppUtils.generateFileName(fileName)
                        outputFile = audioFormat?.let { format ->
                            context?.let { AppUtils.createOutputFile(it, baseName, format) }
                        }
                        // pendingText holds the output path and is the last argument of every
                        // command array.
                        pendingText = outputFile!!.path
                        // Falls back to "128k" when the fragment has no activity.
                        val bitrate = activity?.let { AppUtils.getBitrate(it) } ?: "128k"
                        // volumeLevel is divided by 100, so 150 gives "volume=1.5" and 100 gives
                        // "volume=1.0", which is used as the audio filter.
                        val volumeFilter = "volume=${volumeLevel / 100f}"

                        // Every variant starts with -y, which overwrites an existing output. m4a
                        // re-encodes to aac at the chosen bitrate with -strict experimental and
                        // drops video with -vn; mp3 sets only the bitrate; any other format gets
                        // just the filter.
                        val command = when (audioFormat) {
                            "m4a" -> arrayOf(
                                "-y",
                                "-i", "\"$filePath\"",
                                "-af", volumeFilter,
                                "-b:a", bitrate,
                                "-c:a", "aac",
                                "-strict", "experimental",
                                "-vn",
                                pendingText
                            )

                            "mp3" -> arrayOf(
                                "-y",
                                "-i", "\"$filePath\"",
                                "-af", volumeFilter,
                                "-b:a", bitrate,
                                pendingText
                            )

                            else -> arrayOf(
                                "-y",
                                "-i", "\"$filePath\"",
                                "-af", volumeFilter,
                                pendingText
                            )
                        }
                        Log.d(
                            "testing tag",
                            "changeVolume: ${command.joinToString(" ")}"
                        )
                        // The command is started before the rename dialog closes and the progress
                        // dialog appears. How progress reaches that dialog is left to
                        // executeCommand, which receives the fragment.
                        AppUtils.executeCommand(command, fragment)
                        AppUtils.dismissDialog(
                            renameDialog,
                            volumeBar
                        )
                        mainActivity?.logAnalyticsEvent(
                            "boosting_volume_loading"
                        )
                        Log.d("AudioEditor", "Progress: 50%")
                        val builder =
                            context?.let { AlertDialogBuilder(it, R.style.CustomAlertDialogStyle) }
                        val root = progressBinding.root
                        builder?.setView(root)
                        // progressDialog holds the created dialog, which gets the dismiss
                        // listener and is shown below.
                        progressDialog = builder?.create()
                        // The progress root is kept in muteOption so that dismiss code 2 can pass
                        // it together with progressDialog.
                        muteOption = root
                        progressBinding.let {
                            // The bar and text are reset to their starting state so the dialog
                            // always opens at zero, whatever the binding held before.
                            it.progressBar.progress = 0
                            it.savingText.text = getString(R.string.boosting_volume_0)
                        }
                        progressDialog?.setOnDismissListener(AlveLioDismissListener(fragment, 2))
                        progressDialog?.show()
                        AppUtils.updateSavingDialog(
                            progressBinding,
                            getString(R.string.boosting_volume)
                        )
                    }
                }
            }

            // Cancelling the rename closes only that dialog, so no command runs and no output file
            // is created.
            1 ->
                with(fragment) {
                    mainActivity?.logAnalyticsEvent(
                        "rename_cancel_volume_boost_file"
                    )
                    context
                    AppUtils.dismissDialog(
                        renameDialog,
                        volumeBar
                    )
                }

            // Answering no to quitting closes the quit dialog and leaves the screen as it is.
            2 -> {
                fragment.mainActivity?.logAnalyticsEvent(
                    "quit_no_volume_boosting"
                )
                fragment.context
                AppUtils.dismissDialog(
                    fragment.quitDialog,
                    fragment.quitDialogView
                )
            }

            else -> with(fragment) {
                mainActivity?.logAnalyticsEvent("quit_yes_volume_boosting")
                mainActivity?.logAnalyticsEvent("back_home_from_volume")
                context
                // The pop runs only while this fragment is the current destination. Exceptions are
                // swallowed, so the quit dialog below is dismissed even when navigation fails.
                try {
                    val navController = NavigationHelper.findNavController(this)
                    val destination = navController.currentDestination
                    if (destination != null && destination.id == R.id.alveLioFragment) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {
                    // navigation failures are ignored
                }
                AppUtils.dismissDialog(
                    quitDialog,
                    quitDialogView
                )
            }
        }
    }
}
