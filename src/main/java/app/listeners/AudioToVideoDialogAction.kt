/*
 * Runs one button action of the quit or rename dialog on the audio-to-video screen, chosen by
 * actionId. The quit actions log analytics and close the dialog. "Yes" also pops back to home.
 * Rename cancel only closes. Rename confirm checks the entered name and builds an encoder command
 * that turns the audio, with an optional looped image, into a video file. It starts that command
 * through AppUtils.runCommand and shows a progress dialog. bindingLazy must hold the binding of
 * the dialog that owns the action, because each branch casts it to QuitDialogBinding or
 * RenameDialogBinding.
 */
package app.listeners

import android.util.Log
import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import navigation.NavigationHelper

class AudioToVideoDialogAction(
    val fragment:    AudioToVideo,
    val dialog:      AlertDialog?,
    val bindingLazy: Lazy<*>,
    val actionId:    Int,
)  : Function0<Unit> {

    override fun invoke() {

        when (actionId) {
            0 -> { // Quit dialog - No
                fragment.mainActivity?.logAnalyticsEvent("quit_no_audio_to_video")
                AppUtils.dismissDialog(dialog, (bindingLazy.value as QuitDialogBinding).root)
            }

            1 -> { // Quit dialog - Yes
                fragment.mainActivity?.logAnalyticsEvent("quit_yes_audio_to_video")
                fragment.mainActivity?.logAnalyticsEvent("back_home_from_audio2video")
                // Any exception from posting or navigating is caught here, so the dialog below is
                // still dismissed.
                try {
                    fragment.postToActivity()
                    val navController = NavigationHelper.findNavController(fragment)
                    // The pop happens only while audioToVideo is the current destination, and
                    // false keeps homeScreenFragment on the stack as the new top.
                    if (navController.currentDestination?.id == R.id.audioToVideo) {
                        navController.popBackStack(R.id.homeScreenFragment, false)
                    }
                } catch (e: Exception) {
                    /* ignore */
                }
                AppUtils.dismissDialog(dialog, (bindingLazy.value as QuitDialogBinding).root)
            }

            2 -> { // Rename dialog - Cancel
                fragment.mainActivity?.logAnalyticsEvent("rename_cancel_audio_to_video_file")
                AppUtils.dismissDialog(dialog, (bindingLazy.value as RenameDialogBinding).root)
            }

            else -> { // Rename dialog - Confirm → export video
                fragment.mainActivity?.logAnalyticsEvent("rename_confirm_audio_to_video_file")
                fragment.pausePlayback()
                val binding = bindingLazy.value as RenameDialogBinding

                val enteredName = binding.nameInput.text.toString()
                // When outputFormat is null, validation is null and matches no branch, so the
                // dialog stays open with no error shown.
                val validation  = fragment.outputFormat?.let { AppUtils.validateFileName(enteredName, it) }

                when (validation) {
                    "Enter valid name" -> binding.nameInput.error =
                        fragment.getString(R.string.please_write_a_valid_name)
                    "File exists"      -> binding.nameInput.error =
                        fragment.getString(R.string.file_with_this_name_already_exists)
                    "File doesnot exist" -> {
                        val dir = AppUtils.cleanFileName(enteredName)
                        fragment.isVideoMode = true

                        // videoUri must be set before confirming; otherwise the !! throws.
                        val audioUri = fragment.videoUri!!
                        val localCtx = fragment.context
                        var commandStarted = false

                        if (localCtx != null) {
                            // The first matching case picks the source. With no image, the path
                            // comes from videoUri. Otherwise songTitle is used when trimmed,
                            // artistName when volume-adjusted, else an empty string.
                            val saveFolder = when {
                                fragment.imageName == null -> AppUtils.getPathFromUri(localCtx, audioUri)
                                fragment.isTrimmed         -> fragment.songTitle
                                fragment.isVolumeAdjusted  -> fragment.artistName
                                else                       -> ""
                            }

                            // The command is only built when the audio source could be resolved
                            if (saveFolder != "Error!") {
                                val extension = fragment.outputFormat!!
                                val exportFile = AppUtils.createOutputFile(localCtx, dir, extension, true)
                                // The same path is passed as the last command argument below.
                                fragment.outputFileName = exportFile.path

                                // Without saveEnabled, the source file is re-encoded with its
                                // video scaled to videoResolution. With it, the image is looped as
                                // the video stream next to the audio, and -shortest ends the
                                // output when the audio ends.
                                val audioCmdPart = if (!fragment.saveEnabled) {
                                    val resolution = fragment.videoResolution
                                    " -i \"$saveFolder\" -c:v mpeg4 -pix_fmt yuv420p -vf scale=$resolution -c:a aac -strict experimental -b:a 192k "
                                } else {
                                    val imagePath = fragment.imagePath
                                    val resolution = fragment.videoResolution
                                    " -loop 1 -i \"$imagePath\" -i \"$saveFolder\" -c:v mpeg4 -q:v 4 -s $resolution -r 30 -threads 4 -c:a aac -strict experimental -b:a 192k -pix_fmt yuv420p -shortest "
                                }

                                // The first element carries all input and codec options as one
                                // string, and -y lets the encoder overwrite an existing output
                                // file.
                                val cmdArray = arrayOf(
                                    audioCmdPart,
                                    "-y",
                                    fragment.outputFileName
                                )
                                Log.d("AUDIO EDITOR TAG", "audioToVideo cmdddddd: ${cmdArray.joinToString(" ")}")
                                AppUtils.runCommand(cmdArray, fragment)
                                // This stays false when there is no context or the source path is
                                // "Error!". In those cases the rename dialog closes without
                                // starting any work.
                                commandStarted = true
                            }
                        }

                        AppUtils.dismissDialog(dialog, binding.root)
                        fragment.getString(R.string.converting_to_video)
                        // The loading dialog and its progress text appear only after a command has
                        // actually been started.
                        if (commandStarted) {
                            AudioToVideo.showLoadingDialog(fragment)
                            AppUtils.setProgressText(
                                fragment.dialogBinding,
                                fragment.getString(R.string.converting_to_video)
                            )
                        }
                    }
                }
            }
        }
    }
}
