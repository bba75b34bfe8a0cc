/*
 * Handles clicks for the compress screen's rename and quit dialogs, with kind choosing what one
 * click does on one AudioCompressFragment. Kind 0 checks the typed name with
 * AppUtils.checkFileName and, when no such file exists, builds the output file, starts the
 * compress command, closes the rename dialog and opens a progress dialog that cannot be cancelled
 * and whose dismissal is handled by DismissCallback kind 2. Kinds 1 and 2 only log an event and
 * close the rename or quit dialog. Every other kind leaves the screen when it is the current
 * destination and then closes the quit dialog. All state is read from, and written back to, the
 * fragment's fields.
 */
package app.velvara

import android.util.Log

import app.audio2.AppUtils

import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import navigation.NavigationHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment

/**
 * The kind is fixed when the listener is built, so each button needs its own instance. Kind 0
 * reads renameBinding, extension, audioUri, bitrate and sampleRate from the fragment and writes
 * outputFile, progressDialog and progressDialogView back to it.
 */
class ClickListener(@JvmField val fragment: AudioCompressFragment, @JvmField val kind: Int) : android.view.View.OnClickListener
{
    override fun onClick(view: android.view.View?) {
        when (kind)
        {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("confirm_rename_compressed_file")
                fragment.context
                // The raw typed text is used twice: checkFileName validates it as typed, and
                // formatFileName turns it into the output name.
                val compressedAudioFileNameET = fragment.renameBinding.nameInput.getText().toString()
                /*Checking the entered file name*/
                when (fragment.extension?.let { AppUtils.checkFileName(compressedAudioFileNameET, it) }) {
                    "Enter valid name" -> {
                        fragment.renameBinding.nameInput.setError(fragment.getString(R.string.please_write_a_valid_name))
                    }

                    "File exists" -> {
                        fragment.renameBinding.nameInput.setError((fragment.getString(R.string.file_with_this_name_already_exists)))
                        // The error set above stays on the input while ClearInputErrorCoroutine
                        // runs on the main dispatcher, in a scope created for this click.
                        CoroutineScope(Dispatchers.Main).launch {
                            ClearInputErrorCoroutine(this@ClickListener.fragment).run()
                        }
                    }

                    "File doesnot exist" -> {
                        val compressedAudioName =
                            AppUtils.formatFileName(compressedAudioFileNameET)
                        fragment.mainActivity?.logAnalyticsEvent("converting_audio_file_loading")
                        /*Initializing source and destination of compressed audio*/
                        val sourceUri =
                            this@ClickListener.fragment.audioUri!!
                        // This is set only when the command is handed to executeCommand, and it
                        // decides below whether a progress dialog is built. It stays false when
                        // the context is null or when the path lookup returned "Error!".
                        var commandStarted = false
                        fragment.context?.let { context ->
                            val inputPath = AppUtils.getPathFromUri(context, sourceUri)
                            this@ClickListener.fragment.outputFile = fragment.context?.let {
                                AppUtils.getOutputFile(
                                    it, fragment.extension!!, compressedAudioName,
                                )
                            }

                            Log.d("TAG", "velvaRa: ${this@ClickListener.fragment.outputFile}")
                            Log.d("TAG", "velvaRa: ${this@ClickListener.fragment.outputFile?.path}")
                            // This throws if getOutputFile gave null, before any command is run.
                            val outputPath = this@ClickListener.fragment.outputFile!!.path

                            /*Starting compression of audio file*/
                            if (inputPath != "Error!") {
                                // The arguments run in this order: overwrite, the input path
                                // wrapped in literal quotes, the audio bitrate with a k suffix (a
                                // bitrate of 128 gives "128k"), the sample rate, an audio-only
                                // map, and the output path last.
                                val commandCompressAudio =
                                    arrayOf(
                                        "-y",
                                        "-i",
                                        "\"$inputPath\"",
                                        "-b:a",
                                        "${this@ClickListener.fragment.bitrate}k",
                                        "-ar",
                                        this@ClickListener.fragment.sampleRate,
                                        "-map",
                                        "a",
                                        outputPath
                                    )

                                Log.d(
                                    "TAG",
                                    "velvaRa: " + commandCompressAudio.joinToString(
                                        " "
                                    )
                                )
                                commandStarted = true
                                // The flag is set before this call, and the progress dialog is
                                // only created after the call returns.
                                AppUtils.executeCommand(commandCompressAudio, this@ClickListener.fragment)
                            }
                        }
                        // The rename dialog closes whether or not the command started.
                        AppUtils.dismissDialog(
                            this@ClickListener.fragment.renameDialog,
                            this@ClickListener.fragment.renameDialogView
                        )
                        /*Initializing Dialog Box to show progress of audio compression*/
                        Log.d("AudioEditor", "Progress: 50%")
                        // With no started command the builder is null, so progressDialog becomes
                        // null and the show and listener calls are skipped. progressDialogView is
                        // still reassigned in that case.
                        val builder = if (commandStarted) fragment.context?.let { AlertDialogBuilder(it, R.style.CustomAlertDialogStyle) } else null
                        this@ClickListener.fragment.progressDialogView = fragment.savingDialogBinding.root
                        builder?.setView(this@ClickListener.fragment.progressDialogView)?.setCancelable(false)
                        this@ClickListener.fragment.progressDialog = builder?.create()
                        this@ClickListener.fragment.progressDialog?.setOnDismissListener(
                            DismissCallback(
                                this@ClickListener.fragment, 2
                            )
                        )
                        this@ClickListener.fragment.progressDialog?.show()
                        // This runs even when no dialog was shown, and writes the label into the
                        // saving binding.
                        AppUtils.setProgressText(fragment.savingDialogBinding, (fragment.getString(R.string.compressing)))
                    }
                }
            }

            // This is the cancel path: nothing is compressed, and only the rename dialog closes.
            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("cancel_rename_compressed_file")
                fragment.context
                AppUtils.dismissDialog(
                    this@ClickListener.fragment.renameDialog,
                    this@ClickListener.fragment.renameDialogView
                )
            }

            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_no_compress_audio")
                fragment.context
                AppUtils.dismissDialog(
                    this@ClickListener.fragment.quitDialog,
                    this@ClickListener.fragment.quitDialogView
                )
            }

            else -> {
                // This branch is reached for every kind other than 0, 1 and 2.
                fragment.mainActivity?.logAnalyticsEvent("quit_yes_compress_audio")
                fragment.mainActivity?.logAnalyticsEvent("back_home_from_compress")
                fragment.context
                try {
                    val navController =
                        NavigationHelper.findNavController(this@ClickListener.fragment)
                    // The stack is popped only when the current destination is velvaRaFragment.
                    // Any exception from finding the controller is caught and ignored, so the quit
                    // dialog below is still dismissed.
                    if (navController.currentDestination?.id == R.id.velvaRaFragment) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {
                }
                AppUtils.dismissDialog(
                    this@ClickListener.fragment.quitDialog,
                    this@ClickListener.fragment.quitDialogView
                )
            }
        }
    }
}
