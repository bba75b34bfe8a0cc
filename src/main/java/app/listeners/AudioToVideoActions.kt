/*
 * Runs the confirm and cancel buttons of the audio-to-video screen's trim and volume sheets, with
 * type choosing the action. Cancel releases the preview player and rebuilds it on audioPath. Each
 * edit builds an FFmpeg argument array from the current pathHistory entry, stores the output path
 * in songTitle or artistName, sets isTrimmed or isVolumeAdjusted, and passes the array to
 * AppUtils.executeCommand. On success, commandSuccessCoroutine reads those flags and that path to
 * add the new file to the history and rebuild the player, so both must be set before
 * executeCommand runs.
 */
package app.listeners

import android.util.Log
import android.view.View
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.audio2.AppUtils

/**
 * A type of 0 cancels the trim, 1 confirms it, and any other value applies the volume. The volume
 * branch needs a non-null dialog once the volume has changed.
 */
class AudioToVideoActions(val audioToVideo: AudioToVideo, val dialog: BottomSheetDialog?, val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                // Taps are ignored, and the sheet stays open, until isSaveReady is set and the
                // sheet's loader is hidden.
                if (audioToVideo.isSaveReady && audioToVideo.trimBinding.loader.visibility != View.VISIBLE) {
                    audioToVideo.mainActivity?.logAnalyticsEvent("cancel_trim_music_in_audio_to_video")
                    dialog?.dismiss()
                    audioToVideo.isMuted = false
                    // the player may not have been created yet
                    runCatching { audioToVideo.mediaPlayer }.getOrNull()?.let { player ->
                        player.release()
                        // The progress callback is removed together with the release, so the
                        // progress runnable is not run against a released player.
                        audioToVideo.progressHandler.removeCallbacks(audioToVideo.progressRunnable)
                    }
                    audioToVideo.setTouchFlag(false)
                    audioToVideo.preparePlayer(audioToVideo.videoUri, audioToVideo.audioPath)
                }
            }
            1 -> {
                if (audioToVideo.isSaveReady && audioToVideo.trimBinding.loader.visibility != View.VISIBLE) {
                    audioToVideo.mainActivity?.logAnalyticsEvent("confirm_trim_music_in_audio_to_video")
                    dialog?.dismiss()
                    audioToVideo.isTrimmed = true
                    audioToVideo.isMuted = false
                    audioToVideo.mediaPlayer!!.pause()
                    val trimmingText = audioToVideo.getString(R.string.trimming)
                    AudioToVideo.showLoadingDialog(audioToVideo)
                    AppUtils.showProgressText(audioToVideo.dialogBinding,trimmingText)

                    audioToVideo.mediaPlayer?.let { mediaPlayer ->
                        if (mediaPlayer.duration <= 0) {
                            Log.e("TAG", "Invalid MediaPlayer state or duration")
                        } else {
                            // Start and end are volumeLevel and playbackSpeed multiplied by the
                            // duration. For example, 0.25 and 0.75 of a 200000 ms track give 50000
                            // and 150000 ms before formatting.
                            val pos1 = AppUtils.formatCommandTime(
                                (audioToVideo.volumeLevel * audioToVideo.mediaPlayer!!.duration).toInt()
                            )
                            val pos2 = AppUtils.formatCommandTime(
                                (audioToVideo.playbackSpeed * audioToVideo.mediaPlayer!!.duration).toInt()
                            )

                            if (audioToVideo.context != null) {
                                // The input is the current history entry, so each edit works on
                                // the result of the edit before it.
                                val inputFilePath = audioToVideo.pathHistory[audioToVideo.historyIndex]

                                val format = audioToVideo.audioItem?.extension
                                // The output file exists only when both the item's extension and
                                // the context are present, which the next line's !! requires.
                                val outputFile = format?.let {
                                    audioToVideo.context?.let { context ->
                                        AppUtils.createNamedFile(context, "${audioToVideo.getString(R.string.temp_audio)}_${AppUtils.currentTimestamp()}", it, true)
                                    }
                                }
                                // songTitle carries the output path to commandSuccessCoroutine,
                                // which adds it to the history and plays it.
                                audioToVideo.songTitle = outputFile!!.path

                                val command = arrayOf(
                                    "-y",                      // Overwrite output file if exists
                                    "-i", "\"$inputFilePath\"", // Input file, wrapping path in quotes to handle spaces
                                    "-ss", pos1,                // Start time
                                    "-to", pos2,                // End time
                                    audioToVideo.songTitle      // Output file
                                )
                                Log.d("TAG", "trimAudio: ${command.joinToString(" ")}")

                                // Execute the FFmpeg command
                                audioToVideo.isVolumeAdjusted = false
                                audioToVideo.isTrimmed = true
                                AppUtils.executeCommand(command, audioToVideo)
                            }
                        }
                    }

                }
            }
            else -> {
                audioToVideo.mainActivity?.logAnalyticsEvent("volume_done_in_audio_to_video")
                // trimValue is set to volumeValue after each successful volume change, so equal
                // values mean nothing changed and only a toast is shown.
                if (audioToVideo.trimValue != audioToVideo.volumeValue) {
                    dialog!!.dismiss()
                    val context = audioToVideo.context
                    if (context != null) {
                        // The source URI is handled only while imageName is still null. After an
                        // edit, imageName holds volume or trim and nothing happens here.
                        when (audioToVideo.imageName) {
                            null -> AppUtils.handleSourceUri(context, audioToVideo.videoUri!!)
                            "volume" -> {}
                            "trim" -> {}
                        }
                        println(audioToVideo.isPaused.toString())

                        val inputFilePath = audioToVideo.pathHistory[audioToVideo.historyIndex]
                        // Volume output is always written as an mp3 file, whatever the input
                        // format.
                        val outputFile = audioToVideo.context?.let { AppUtils.createAudioFile(it, "mp3", null) }
                        println(outputFile.toString())
                        audioToVideo.artistName = outputFile!!.path
                        println(audioToVideo.artistName)

                        // The FFmpeg volume filter scales the samples by volumeValue, so 1.5 gives
                        // volume=1.5 and 1.5 times the amplitude.
                        val command = arrayOf(
                            "-y",
                            "-i", "\"$inputFilePath\"",
                            "-af", "volume=${audioToVideo.volumeValue}",
                            audioToVideo.artistName
                        )
                        Log.d("TAG", "changeVolume: ${command.joinToString(" ")}")
                        // These flags send commandSuccessCoroutine into its volume branch, which
                        // reads artistName.
                        audioToVideo.isVolumeAdjusted = true
                        audioToVideo.isTrimmed = false
                        println(command.joinToString(" "))
                        AppUtils.executeCommand(command, audioToVideo)
                    }
                    val adjustingVolumeText = audioToVideo.getString(R.string.adjusting_volume)
                    AudioToVideo.showLoadingDialog(audioToVideo)
                    AppUtils.showProgressText(audioToVideo.dialogBinding,adjustingVolumeText)
                } else {
                    audioToVideo.context?.let {
                        AppUtils.showToast(it, audioToVideo.getString(R.string.selected_volume_is_same_as_current_volume))
                    }
                }
            }
        }
    }
}
