/*
 * Handles the buttons of the convert screen's dialogs, with the branch chosen by an integer action
 * given at construction. Action 0 validates the typed name, builds a command line for the chosen
 * extension, runs it on the input file, closes the rename dialog and opens a non-cancelable saving
 * dialog. Actions 1 and 2 only close the rename or quit dialog, and any other value pops the
 * convert screen off the navigation stack before closing the quit dialog. Each branch first logs
 * an analytics event through the fragment's main activity when one is present, and all state is
 * read from and written to the ConvertFormat fragment.
 */
package app.convert.listeners

import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.convert_format.ConvertFormat
import app.audio2.AppUtils
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The action code is fixed for the listener's lifetime: 0, 1 and 2 each select their own branch,
 * and every other value selects the quit-and-go-back branch.
 */
class ConvertFormatClickListener(
    private val format: ConvertFormat,
    private val action: Int
) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {
            0 -> {
                val mainActivity = format.mainActivity
                mainActivity?.logAnalyticsEvent("confirm_rename_converted_file")

                format.context
                val input = format.renameBinding.nameInput.text.toString()
                // validateFileName returns a status string; only the three literals below are
                // handled, and any other result leaves the dialog as it is.
                when (
                    val validationStatus = AppUtils.validateFileName(
                        input,
                        format.formatExtension
                    )
                ) {
                    "Enter valid name" -> {
                        // This error stays on the field, because unlike the duplicate-name case no
                        // timed reset is started here.
                        format.renameBinding.nameInput.error =
                            format.getString(R.string.please_write_a_valid_name)
                    }

                    "File exists" -> {
                        format.renameBinding.nameInput.error =
                            format.getString(R.string.file_with_this_name_already_exists)
                        // Launched on the main dispatcher because the coroutine writes to a view;
                        // the duplicate-name error disappears after two seconds.
                        CoroutineScope(Dispatchers.Main).launch {
                            clearNameErrorCoroutine(format)
                        }
                    }

                    "File doesnot exist" -> {
                        // The normalized name, not the raw input, becomes the output file name.
                        val newFileNameText = AppUtils.normalizeFileName(
                            input
                        )
                        val mainActivity = format.mainActivity
                        mainActivity?.logAnalyticsEvent("converting_file_loading_screen")
                        val convertedFile: String
                        // inputUri must already be set on the fragment, otherwise this throws
                        // before anything is converted.
                        val inputUri = format.inputUri!!
                        val context = format.context
                        // Stays false unless a command is handed to runCommand, and later decides
                        // whether the saving dialog is built at all.
                        var commandStarted = false
                        // With no context nothing is converted, but the rename dialog is still
                        // closed below.
                        if (context != null) {
                            convertedFile = AppUtils.getPathFromUri(
                                context,
                                inputUri
                            )
                            // The output file is stored on the fragment together with its path;
                            // the !! on the next line throws if getOutputFile returned null.
                            format.outputFile = format.context?.let {
                                AppUtils.getOutputFile(
                                    it,
                                    format.formatExtension,
                                    newFileNameText
                                )
                            }
                            format.outputPath = format.outputFile!!.path
                            Log.d("AUDIO EDITOR TAG", "convertFormat: ${format.formatExtension}")

                            val defaultBitrate = "128k"
                            // Falls back to 128k when the fragment has no activity or
                            // getSelectedBitrate yields null; only the m4a and mp3 commands pass
                            // it on.
                            val validBitrate: String =
                                (format.activity?.let { AppUtils.getSelectedBitrate(it) }
                                    ?: defaultBitrate)
                            // getPathFromUri signals failure with "Error!". In that case no
                            // command runs and the saving dialog below does not open.
                            if (convertedFile != "Error!") {
                                // Arguments follow ffmpeg's layout: -y overwrites an existing
                                // output, -i names the input and the output path comes last. For
                                // example, mp3 with the default bitrate gives -y -i "input" -b:a
                                // 128k followed by the output path.
                                val command = when {
                                    format.formatExtension == "m4a" -> {
                                        // m4a encodes with aac at the chosen bitrate, -strict
                                        // experimental allows that encoder, and -vn drops any
                                        // video stream from the output.
                                        arrayOf(
                                            "-y",
                                            "-i",
                                            "\"$convertedFile\"",
                                            "-b:a",
                                            validBitrate,
                                            "-c:a",
                                            "aac",
                                            "-strict",
                                            "experimental",
                                            "-vn",
                                            format.outputPath!!
                                        )
                                    }

                                    format.formatExtension == "ogg" -> {
                                        // ogg uses libvorbis and passes no bitrate, so the
                                        // selected bitrate has no effect for this format.
                                        arrayOf(
                                            "-y",
                                            "-i",
                                            "\"$convertedFile\"",
                                            "-c:a",
                                            "libvorbis",
                                            "-strict",
                                            "experimental",
                                            "-vn",
                                            format.outputPath!!
                                        )
                                    }

                                    format.formatExtension == "mp3" -> {
                                        // mp3 sets only the bitrate and names no codec, leaving
                                        // the encoder to the tool's default for the output
                                        // extension.
                                        arrayOf(
                                            "-y",
                                            "-i",
                                            "\"$convertedFile\"",
                                            "-b:a",
                                            validBitrate,
                                            format.outputPath!!
                                        )
                                    }
                                    // other formats: no codec options
                                    else -> {
                                        arrayOf(
                                            "-y",
                                            "-i",
                                            "\"$convertedFile\"",
                                            format.outputPath!!
                                        )
                                    }
                                }

                                Log.d(
                                    "TAG",
                                    "convertFormat: ${command.joinToString(" ")}"
                                )

                                // Set just before the command is handed off, so the dialog below
                                // is built for this run.
                                commandStarted = true
                                AppUtils.runCommand(
                                    command, format
                                )
                            }
                        }

                        // The rename dialog closes in every outcome of this branch, including a
                        // missing context or an "Error!" path.
                        AppUtils.dismissDialog(
                            format.renameGroup,
                            format.renameActions
                        )

                        Log.d("AudioEditor", "Progress: 50%")

                        // builder is null when no command started or the context is gone. That
                        // leaves savingDialog null and turns the setView, listener and show calls
                        // below into no-ops.
                        val builder =
                            if (commandStarted) format.context?.let {
                                AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                            } else null

                        val renamConfimRoot = format.savingDialogBinding.root
                        builder?.setView(renamConfimRoot)?.setCancelable(false)
                        format.savingDialog = builder?.create()
                        // The root view is kept on the fragment so that the dismiss listener with
                        // action 2 can tear it down together with the dialog.
                        format.savingRoot = renamConfimRoot
                        format.savingDialog?.setOnDismissListener(
                            ConvertFormatDismissListener(
                                format,
                                2
                            )
                        )
                        format.savingDialog?.show()
                        val savingDialogBinding = format.savingDialogBinding
                        savingDialogBinding.let {
                            // Sets the saving dialog's text to the converting message after show;
                            // this also runs when no dialog was created.
                            AppUtils.updateSavingDialog(
                                it,
                                format.getString(R.string.converting)
                            )
                        }
                    }

                    else -> {}
                }
            }

            1 -> {
                val mainActivity = format.mainActivity
                // Only closes the rename dialog; no file or command is touched.
                mainActivity?.logAnalyticsEvent("cancel_rename_converted_file")

                format.context
                AppUtils.dismissDialog(
                    format.renameGroup,
                    format.renameActions
                )
            }

            2 -> {
                val mainActivity = format.mainActivity
                // Closes the quit dialog without navigating, so the user stays on the convert
                // screen.
                mainActivity?.logAnalyticsEvent("quit_no_convert_saving")

                format.context
                AppUtils.dismissDialog(
                    format.quitGroup,
                    format.quitActions
                )
            }

            else -> {
                val mainActivity = format.mainActivity
                mainActivity?.logAnalyticsEvent("quit_yes_convert_saving")

                val mainActivity2 = format.mainActivity
                mainActivity2?.logAnalyticsEvent("back_home_from_convert_format")
                format.context
                // findNavController throws when the fragment has no NavController; the exception
                // is swallowed so the quit dialog is still dismissed below.
                try {
                    val navController = format.findNavController()
                    val currentBackStackEntry = navController.currentDestination

                    // Pops only while the convert screen is the current destination, so a repeated
                    // tap cannot pop whichever screen lies beneath it.
                    if (currentBackStackEntry != null && currentBackStackEntry.id == R.id.convertFormat) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {

                }
                AppUtils.dismissDialog(
                    format.quitGroup,
                    format.quitActions
                )
            }
        }


    }
}
