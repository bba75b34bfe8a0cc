/*
 * Handles clicks from the buttons of VideoToAudioFragment's quit and rename dialogs, choosing the
 * behaviour by the mode given at construction and reading and writing all of its state on the
 * fragment. Modes 0 and 1 answer the quit prompt: both log analytics and pass the toolbar and
 * content views to AppUtils.resetViews, and mode 1 also stops playback and returns to the home
 * screen. Mode 2 confirms a rename: it validates the typed name against the output format and
 * either shows an input error or builds an ffmpeg argument array from the trim fractions and
 * bitrate, hands it to AppUtils.executeFfmpeg and switches the UI to 50% progress. Any other mode
 * cancels the rename dialog.
 */
package app.pelrolin.listeners

import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment
import app.audio2.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// mode selects which dialog button this listener is attached to
class PelroLinClickListener2(val fragment: VideoToAudioFragment, val mode: Int) : View.OnClickListener {
    /**
     * The clicked view v is not used; the branch depends only on mode, so one class serves several
     * buttons.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_no_video2audio")
                fragment.context
                AppUtils.resetViews(fragment.toolbarView, fragment.contentView)
            }

            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_yes_video2audio")
                fragment.mainActivity?.logAnalyticsEvent("back_home_from_video2audio")
                fragment.context
                // Exceptions from stopPlayback or from navigation are swallowed, so resetViews
                // below still runs when either throws.
                try {
                    fragment.stopPlayback()

                    val navController = fragment.findNavController()
                    val currentDestinationId = navController.currentDestination?.id
                    // The pop runs only when pelroLinFragment is on screen. With inclusive set to
                    // false, homeScreenFragment stays on the back stack and becomes the current
                    // destination.
                    if (currentDestinationId == R.id.pelroLinFragment) {
                        navController.popBackStack(R.id.homeScreenFragment, false)
                    }

                } catch (e: Exception) {
                    // navigation failures are ignored
                }
                AppUtils.resetViews(fragment.toolbarView, fragment.contentView)
            }

            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("rename_video2audio_confirm")
                fragment.context
                val newName =  fragment.renameDialogBinding.nameInput.text.toString()
                // validatedName is null when outputFormat is null, and then no branch below
                // matches and the click does nothing. Otherwise the branches match the exact
                // strings returned by validateFileName, so their text must stay identical to it.
                val validatedName =
                    fragment.outputFormat?.let { it1 -> AppUtils.validateFileName(newName, it1) }
                when (validatedName) {
                    "Enter valid name" -> {
                        fragment.renameDialogBinding.nameInput.error =
                            fragment.getString(R.string.please_write_a_valid_name)
                    }

                    "File exists" -> {
                        fragment.renameDialogBinding.nameInput.error =
                            fragment.getString(R.string.file_with_this_name_already_exists)
                        // Clears the error after 3000 ms. It runs on the main dispatcher because
                        // it touches a view.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(3000)
                            fragment.renameDialogBinding.nameInput.error = null
                        }
                    }

                    "File doesnot exist" -> {
                        Log.d(
                            "AUDIO EDITOR TAG",
                            "showRenameDialog: gjghjgjgjg"
                        )
                        val outputFileName = AppUtils.sanitizeName(newName)
                        fragment.dismissRenameDialog()
                        fragment.mainActivity?.logAnalyticsEvent("processing_video2audio")
                        // The fractions scale the player duration. With startFraction 0.25 and a
                        // duration of 200000, formatTime receives 50000.
                        val startTime: String = AppUtils.formatTime((fragment.startFraction * fragment.mediaPlayer.duration).toInt())
                        val endTime: String = AppUtils.formatTime((fragment.endFraction * fragment.mediaPlayer.duration).toInt())

                        // The command is built and run only when the fragment has a context.
                        // Without one, the dialog reset and the progress update after this block
                        // still run.
                        fragment.context?.let {
                            // Only a plain trim (no effect applied) copies the source first
                            if (fragment.effectMode == null) {
                                // inputUri is force-unwrapped here, so a null URI throws when no
                                // effect is selected.
                                AppUtils.copyUriToFile(it, fragment.inputUri!!)
                            }

                            val outputFormat = fragment.outputFormat
                            // outputFile is null when outputFormat or the context is null, and
                            // then outputPath keeps whatever value it already held.
                            val outputFile = if (outputFormat != null) {
                                fragment.context?.let { context ->
                                    AppUtils.getOutputFile(
                                        context,
                                        outputFormat,
                                        outputFileName,
                                    )
                                }
                            } else {
                                null
                            }

                            outputFile?.let {
                                fragment.outputPath = it.path
                            }

                            // Falls back to "128k" when there is no activity or getBitrate returns
                            // null.
                            val bitrate = fragment.activity?.let {
                                AppUtils.getBitrate(it)
                            } ?: "128k"

                                    // Each variant starts with -y, which lets ffmpeg overwrite an
                                    // existing output file. Each also places -ss and -to after the
                                    // input, where they apply to the output. m4a adds the bitrate,
                                    // AAC encoding with "-strict experimental", and -vn to drop
                                    // video. mp3 adds only the bitrate, and other formats pass no
                                    // codec or bitrate options. The input path is wrapped in
                                    // literal double quotes inside its argument. The cast to
                                    // String throws if the entry at inputIndex is of another type.
                                    val trimCommand: Array<String> =
                                        if (fragment.outputFormat == "m4a") {
                                            arrayOf(
                                                "-y",
                                                "-i",
                                                "\"${
                                                    fragment.inputFiles.get(fragment.inputIndex) as String
                                                }\"",
                                                "-ss",
                                                startTime,
                                                "-to",
                                                endTime,
                                                "-b:a",
                                                bitrate,
                                                "-c:a",
                                                "aac",
                                                "-strict",
                                                "experimental",
                                                "-vn",
                                                fragment.outputPath.toString(),
                                            )
                                        } else if (fragment.outputFormat == "mp3") {
                                            arrayOf(
                                                "-y",
                                                "-i",
                                                "\"${
                                                    fragment.inputFiles.get(fragment.inputIndex) as String
                                                }\"",
                                                "-ss",
                                                startTime,
                                                "-to",
                                                endTime,
                                                "-b:a",
                                                bitrate,
                                                fragment.outputPath.toString(),
                                            )
                                        } else {
                                            arrayOf(
                                                "-y",
                                                "-i",
                                                "\"${
                                                    fragment.inputFiles.get(fragment.inputIndex) as String
                                                }\"",
                                                "-ss",
                                                startTime,
                                                "-to",
                                                endTime,
                                                fragment.outputPath.toString(),
                                            )
                                    }

                                    // The flag is set before the ffmpeg call starts.
                                    fragment.isProcessing = true
                                    Log.d(
                                        "TAG",
                                        "trimAndChangeFormatAudio: ${
                                            trimCommand.joinToString(" ")
                                        }"
                                    )

                                    AppUtils.executeFfmpeg(trimCommand, fragment)
                        }

                        // These steps run whether or not the context block above ran.
                        AppUtils.resetViews(
                            fragment.dialogView,
                            fragment.dialogContainer
                        )
                        fragment.getString(R.string.processing_50)
                        // Sets the progress to 50 and shows the processing text once the job has
                        // been handed off.
                        fragment.updateProgress(50)
                        AppUtils.showSavingText(
                            fragment.savingDialogBinding,
                            fragment.getString(R.string.processing)
                        )
                    }
                }
            }

            else -> {
                // Any mode other than 0, 1 or 2 acts as the rename cancel button.
                fragment.mainActivity?.logAnalyticsEvent("rename_video2audio_cancel")
                fragment.context
                AppUtils.resetViews(fragment.dialogView, fragment.dialogContainer)
            }
        }
    }
}
