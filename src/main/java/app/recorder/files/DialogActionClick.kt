/*
 * Runs the confirm action of an editing bottom sheet for the fragment. Code 0 applies a speed
 * change, code 1 reloads the audio from the item, and any other code trims between the fragment's
 * trim markers. Speed and trim each build an FFmpeg command whose input is chosen from
 * fragment.operation and whose output is a fresh temp file. The path of that temp file is stored
 * on the fragment as speedOutputPath or trimOutputPath. Both set isSpeedMode and isTrimMode before
 * calling executeFfmpeg.
 */
package app.recorder.files

import android.net.Uri
import android.util.Log
import app.audio2.AppUtils.createTempFile
import app.audio2.AppUtils.executeFfmpeg
import app.audio2.formatDuration
import app.audio2.AppUtils.getPathFromUri
import app.audio2.showToast
import app.audio2.AppUtils.timestamp
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import java.io.File

class DialogActionClick(
    val fragment: EditAudioFragment, val dialog: BottomSheetDialog, val fourthIcon: Int
) : () -> Unit {
    /**
     * Every branch here calls handleClick, so the real dispatch on fourthIcon happens only inside
     * handleClick.
     */
    override fun invoke() = when (fourthIcon) {
        0 -> {
            handleClick()
        }
        1 -> {
            handleClick()
        }
        else -> {
            handleClick()
        }
    }


    private fun handleClick() {
        when (fourthIcon) {
            0 -> {
                fragment.mainActivity.apply {
                    // A selectedSpeed of "-1" or a speed equal to currentSpeed skips FFmpeg
                    // entirely and only shows a toast.
                    if (fragment.selectedSpeed != "-1" && fragment.currentSpeed != fragment.selectedSpeed) {
                        fragment.context?.let { context ->
                            val inputPath = when (fragment.operation) {
                                null -> {
                                    getPathFromUri(context, Uri.fromFile(fragment.item?.path?.let { File(it) }))
                                }
                                "speed" -> {
                                    getPathFromUri(context, Uri.fromFile(fragment.item?.path?.let { File(it) }))
                                }
                                "trim" -> {
                                    fragment.trimOutputPath
                                }
                                else -> {
                                    ""
                                }
                            }
                            // This is null when the item, its extension or the context is missing,
                            // and the !! on the next line then throws.
                            val tempFile = fragment.item?.extension?.let { ext ->
                                fragment.context?.createTempFile(
                                    ext, "temp_audio_${timestamp()}"
                                )
                            }
                            fragment.speedOutputPath = tempFile!!.path
                            // The input path and the filter are wrapped in literal double quotes,
                            // and -y overwrites the output. For example, a selectedSpeed of "1.5"
                            // produces the filter atempo=1.5[aout], whose labelled output is
                            // mapped into the temp file.
                            val command = arrayOf(
                                "-y",
                                "-i",
                                "\"$inputPath\"",
                                "-filter_complex",
                                "\"atempo=${fragment.selectedSpeed}" + "[aout]\"",
                                "-map",
                                "[aout]",
                                fragment.speedOutputPath!!
                            )
                            fragment.isSpeedMode = true
                            fragment.isTrimMode = false
                            Log.d("TAG", "audioSpeed: ${command.joinToString(" ")}")
                            executeFfmpeg(command, fragment)
                        }


                        // These steps run whether or not the context block above ran, so the
                        // dialog is always dismissed and the progress message always requested.
                        fragment.isSpeedMode = true
                        dialog.dismiss()
                        fragment.context?.let {
                            fragment.showMessage(fragment.getString(R.string.changing_audio_speed_50))
                        }
                    } else {
                        fragment.context?.let { context ->
                            context.showToast(
                                fragment.getString(R.string.selected_speed_is_same_as_current_speed)
                            )
                        }
                    }
                }
        }
            // The player is released and progress callbacks are removed only when mediaPlayer is
            // non-null. loadAudio then runs in every case.
            1 -> {
                fragment.mainActivity.apply {
                    dialog.dismiss()
                    fragment.isPlaying = false
                    if (fragment.mediaPlayer != null) {
                        fragment.player.release()
                        fragment.handler.removeCallbacks(fragment.progressRunnable)
                    }
                    fragment.loadAudio(fragment.audioUri, fragment.item?.path)
                }
            }
            else -> {
                // The dialog is dismissed, isTrimMode is set, the player is paused and the message
                // is shown before the checks below, so an early return leaves that state in place
                // without running FFmpeg.
                fragment.mainActivity.apply {
                    dialog.dismiss()
                    fragment.isTrimMode=true
                    fragment.isPlaying = false
                    fragment.player.pause()
                    fragment.context?.let {
                        fragment.showMessage(fragment.getString(R.string.trimming_50))
                    }
                    if (fragment.mediaPlayer == null) {
                        return
                    }
                    if (fragment.player.duration <= 0) {
                        Log.e("TAG", "Invalid MediaPlayer state or duration")
                        return
                    }

                    // trimStart and trimEnd are scaled by the duration. For example, 0.25 and 0.75
                    // on a 200000 ms track give 50000 ms and 150000 ms, which formatDuration turns
                    // into the -ss and -to values.
                    val startMs = fragment.trimStart * fragment.player.duration
                    val endMs = fragment.trimEnd * fragment.player.duration

                    val startTime = startMs.toInt().formatDuration()
                    val endTime = endMs.toInt().formatDuration()
                    fragment.context?.let { context ->
                        val inputPath = when (fragment.operation) {
                            null -> {
                                getPathFromUri(context, Uri.fromFile(fragment.item?.path?.let { File(it) }))
                            }
                            "speed" -> {
                                fragment.speedOutputPath
                            }
                            "trim" -> {
                                fragment.trimOutputPath
                            }
                            else -> {
                                ""
                            }
                        }
                        val tempFile = fragment.item?.extension?.let { ext ->
                            fragment.context?.createTempFile(
                                ext, "temp_audio_${timestamp()}"
                            )
                        }
                        // trimOutputPath is overwritten only after inputPath has captured its old
                        // value, so a repeated trim reads the previous result and writes to a new
                        // file.
                        fragment.trimOutputPath = tempFile!!.path
                        // Because -ss and -to come after -i, they apply as output options and cut
                        // the input from startTime to endTime.
                        val command = arrayOf(
                            "-y",
                            "-i",
                            "\"$inputPath\"",
                            "-ss",
                            startTime,
                            "-to",
                            endTime,
                            fragment.trimOutputPath!!
                        )
                        Log.d("TAG", "trimAudio: ${command.joinToString(" ")}")
                        fragment.isSpeedMode = false
                        fragment.isTrimMode=true
                        executeFfmpeg(command, fragment)
                    }
                }
        }
    }
}
}
