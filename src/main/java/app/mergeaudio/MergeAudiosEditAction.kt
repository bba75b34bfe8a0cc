/*
 * Handles the confirm and cancel actions of the merge screen's fade and trim bottom sheets, picked
 * by kind: 0 applies a fade-in, 1 a fade-out, 2 cancels trimming and any other value confirms a
 * trim. The fade and trim branches check the input, dismiss the sheet, create a new output file
 * and build FFmpeg arguments that read the current history entry, pathHistory[currentPathIndex].
 * They then pass those arguments and the fragment to AppUtils.executeCommand. Before each run,
 * exactly one of isProcessing, isCancelled, hasFailed and isPaused is left true, and the output
 * path is stored in endTime, fadeInTime or startTime. MergeAudiosSourceCoroutine.run later reads
 * those same flags and fields to adopt the result.
 */
package app.mergeaudio

import android.util.Log
import android.view.View
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.MainActivity
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment
import app.audio2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

class MergeAudiosEditAction(
    private val fragment: MergeAudiosFragment,
    private val dialog: BottomSheetDialog,
    private val kind: Int
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        val mainActivity: MainActivity?
        when (kind) {
            // Fade-in confirm. fadeInDuration is a numeric string in seconds that
            // toFloat().toInt() truncates, so with a 9800 ms file (9 s) "9.5" passes and "10" is
            // refused.
            0 -> {
                mainActivity = fragment.mainActivity
                mainActivity?.logAnalyticsEvent("merge_audio_fade_in_done_click")
                val mediaDuration = fragment.mediaPlayer!!.duration / 1000
                if (fragment.fadeInDuration.toFloat().toInt() > mediaDuration) {
                    fragment.context?.let { ctx ->
                        AppUtils.showToast(ctx, fragment.getString(R.string.selected_fade_in_time_is_larger_than_audio_duration))
                    }
                    return
                }
                // trimStart holds the fade-in length last applied, because
                // MergeAudiosSourceCoroutine copies fadeInDuration into it, so asking for the same
                // length again is refused before any work starts.
                if (fragment.trimStart == fragment.fadeInDuration)
                {
                    fragment.context?.let { ctx -> AppUtils.showToast(ctx, fragment.getString(R.string.selected_fade_in_time_is_same_as_current_fade_in_time)) }
                    return
                }
                // The sheet is dismissed only after both checks pass, so a refused value leaves it
                // open.
                dialog.dismiss()
                mainActivity?.logAnalyticsEvent("changing_fade_in_merged_audio_loading")
                try {
                    val duration = fragment.mediaPlayer!!.duration
                    fragment.context?.let { ctx ->
                        when (fragment.lastOutputPath) {
                            null -> AppUtils.getPathFromUri(ctx, fragment.selectedUri!!)
                            "trim" -> {}
                            "fadeout" -> {}
                        }

                        val outputFile = fragment.context?.let { context1 -> AppUtils.createOutputFile(context1, fragment.formatValue, null) }
                        // endTime is reused to hold the fade-in output path, and the hasFailed
                        // branch of MergeAudiosSourceCoroutine.run reads it back as the new
                        // selectedUri and history entry.
                        fragment.endTime = outputFile!!.getPath()
                        // This repeats the earlier length check against the same duration in whole
                        // seconds, so once the guard above has passed, the else branch is the one
                        // taken.
                        if (fragment.fadeInDuration.toFloat().toInt() > duration / 1000) {
                            fragment.context?.let { context2 ->
                                AppUtils.showToast(context2, fragment.getString(R.string.can_t_apply_fadein))
                            }
                        } else {
                            // The filter fades in from 0 s over fadeInDuration seconds, e.g.
                            // afade=t=in:st=0:d=3.5, and -y lets the output file be overwritten.
                            val cmdArray = arrayOf(
                                "-y",
                                "-i",
                                fragment.pathHistory[fragment.currentPathIndex],
                                "-af",
                                "afade=t=in:st=0:d=" + fragment.fadeInDuration,
                                fragment.endTime
                            )
                            Log.d("TAG", "audioSpeed: " + cmdArray.joinToString(" "))
                            // Only hasFailed is left true, which sends run into its fade-in
                            // branch, since run tests isProcessing, isCancelled, hasFailed and
                            // isPaused in that order.
                            fragment.isProcessing = false
                            fragment.isCancelled = false
                            fragment.hasFailed = true
                            fragment.isPaused = false
                            AppUtils.executeCommand(cmdArray, fragment)
                        }

                    }
                } catch (e: Exception) {
                    Log.e("TAG", "fadeIn failed", e)
                    return
                }
                fragment.showProcessingDialog()
                AppUtils.setDialogMessage(fragment.savingDialogBinding, fragment.getString(R.string.processing))
            }

            // Fade-out confirm, using the same truncating check against whole seconds and the same
            // refusal of a repeat, with trimEnd holding the fade-out length last applied.
            1 -> {
                mainActivity = fragment.mainActivity
                mainActivity?.logAnalyticsEvent("merge_audio_fade_out_done_click")
                val duration = fragment.mediaPlayer!!.duration / 1000
                if (fragment.fadeOutDuration.toFloat().toInt() > duration) {
                    fragment.context?.let { ctx ->
                        AppUtils.showToast(ctx, fragment.getString(R.string.selected_fade_out_time_is_larger_than_audio_duration))
                    }
                    return
                }
                if (fragment.trimEnd == fragment.fadeOutDuration) {
                    fragment.context?.let { ctx ->
                        AppUtils.showToast(ctx, fragment.getString(R.string.selected_fade_out_time_is_same_as_current_fade_out_time))
                    }
                    return
                }

                dialog.dismiss()
                try {
                    fragment.volume = ((fragment.playbackSpeed * 100f) * fragment.mediaPlayer!!.duration) / 100f / 1000
                    fragment.context?.let { ctx ->
                        when (fragment.lastOutputPath) {
                            null -> AppUtils.getPathFromUri(ctx, fragment.selectedUri!!)
                            "trim" -> {}
                            "fadein" -> {}
                        }

                        val outputFile = fragment.context?.let { context1 -> AppUtils.createOutputFile(context1, fragment.formatValue, null) }
                        // fadeInTime is reused to hold the fade-out output path, which the
                        // isPaused branch of run reads back.
                        fragment.fadeInTime = outputFile!!.getPath()
                        val audioDuration = fragment.mediaPlayer!!.duration / 1000
                        fragment.fadeOutDuration.toFloat()
                        fragment.volume -= fragment.fadeOutDuration.toFloat()
                        // The fade starts fadeOutDuration whole seconds before the end and
                        // replaces any earlier value of volume. For example, a 65432 ms file gives
                        // 65 s, "5.5" truncates to 5, volume becomes 60.0 and the filter is
                        // afade=t=out:st=60.0:d=5.5.
                        fragment.volume = (audioDuration - fragment.fadeOutDuration.toFloat().toInt()).toFloat()
                        // Because volume is audioDuration minus a truncated fade length, this is
                        // true only when that length is negative.
                        if (fragment.volume.toInt() > audioDuration) {
                            fragment.context?.let { context2 ->
                                AppUtils.showToast(context2, fragment.getString(R.string.can_t_apply_fadeout))
                            }
                        } else {
                            val processCommand = arrayOf(
                                "-y",
                                "-i",
                                fragment.pathHistory[fragment.currentPathIndex],
                                "-af",
                                "afade=t=out:st=" + fragment.volume + ":d=" + fragment.fadeOutDuration,
                                fragment.fadeInTime
                            )
                            Log.d("TAG", "audioSpeed: " + processCommand.joinToString(" "))
                            fragment.isProcessing = false
                            fragment.isCancelled = false
                            // Only isPaused is left true, which sends run into its fade-out
                            // branch.
                            fragment.hasFailed = false
                            fragment.isPaused = true
                            AppUtils.executeCommand(processCommand, fragment)
                        }

                    }
                } catch (e: Exception) {
                    Log.e("TAG", "fadeOut failed", e)
                    return
                }
                fragment.showProcessingDialog()
                AppUtils.setDialogMessage(fragment.savingDialogBinding, fragment.getString(R.string.processing))
            }

            2 -> {
                // Cancel for trimming, ignored while fadeBinding's loader is visible.
                if (fragment.fadeBinding.loader.visibility != View.VISIBLE) {
                    mainActivity = fragment.mainActivity
                    mainActivity?.logAnalyticsEvent("trim_merged_audio_cancel")
                    fragment.coroutineScope?.cancel(null)
                    dialog?.dismiss()
                    fragment.isKeepingScreenOn = false
                    if (fragment.mediaPlayer != null) {
                        fragment.mediaPlayer!!.release()
                        // progressRunnable must be non-null whenever mediaPlayer is, or this !!
                        // throws before the player is rebuilt from selectedUri and outputFile's
                        // path.
                        fragment.progressHandler.removeCallbacks(fragment.progressRunnable!!)
                    }
                    fragment.blockTouches()
                    fragment.preparePlayer(fragment.selectedUri, fragment.outputFile?.path)
                }
            }

            else -> {
                // Trim confirm, also skipped while the loader is visible; the processing dialog is
                // shown before the command is built.
                if (fragment.fadeBinding.loader.visibility != View.VISIBLE) {
                    mainActivity = fragment.mainActivity
                    mainActivity?.logAnalyticsEvent("trim_merged_audio_done")
                    fragment.coroutineScope?.cancel(null)
                    dialog?.dismiss()
                    fragment.isCancelled = true
                    fragment.isKeepingScreenOn = false
                    try {
                        if (fragment.mediaPlayer != null && fragment.mediaPlayer!!.isPlaying) {
                            fragment.mediaPlayer!!.pause()
                        }
                    } catch (e: Exception) {
                    }
                    mainActivity?.logAnalyticsEvent("processing_trim_merged_audio")
                    fragment.showProcessingDialog()
                    AppUtils.setDialogMessage(
                        fragment.savingDialogBinding,
                        fragment.getString(R.string.processing)
                    )
                    if (fragment.mediaPlayer != null) {
                        var startTimeString = ""
                        var endTimeString = ""
                        try {
                            // progress and playbackSpeed serve as fractions of the duration for
                            // the trim start and end: with 120000 ms, 0.25 and 0.75 give 30000 and
                            // 90000 ms, which are then passed through AppUtils.formatTime. A
                            // duration of zero or less calls dismissLoading and returns without
                            // running a command.
                            if (fragment.mediaPlayer!!.duration > 0) {
                                startTimeString = AppUtils.formatTime(
                                    ((fragment.progress * fragment.mediaPlayer!!.duration.toFloat()).toInt())
                                )
                                try {
                                    endTimeString = AppUtils.formatTime(
                                        ((fragment.playbackSpeed * fragment.mediaPlayer!!.duration.toFloat()).toInt())
                                    )
                                } catch (e: Exception) {
                                }
                            } else {
                                // MediaPlayer is not in a valid state
                                Log.e("TAG", "Invalid MediaPlayer state or duration")
                                fragment.dismissLoading()
                                return
                            }
                        } catch (e: Exception) {
                        }
                        fragment.context?.let { ctx ->
                            when (fragment.lastOutputPath) {
                                null -> {
                                    fragment.selectedUri?.let { AppUtils.getPathFromUri(ctx, it) }
                                }
                                "fadein" ->  {}
                                "fadeout" ->  {}
                            }
                            val outputFile = fragment.context?.let { context1 -> AppUtils.createOutputFile(context1, fragment.formatValue, null) }
                            // startTime is reused to hold the trim output path, which the
                            // isCancelled branch of run reads and then marks as "trim".
                            fragment.startTime = outputFile!!.getPath()
                            try {
                                // -ss and -to keep only the range between the two formatted times.
                                val commandArray = arrayOf(
                                    "-y",
                                    "-i",
                                    "\"" + fragment.pathHistory[fragment.currentPathIndex] + "\"",
                                    "-ss",
                                    startTimeString,
                                    "-to",
                                    endTimeString,
                                    fragment.startTime
                                )
                                Log.d("TAG", "trimAudio: " + commandArray.joinToString(" "))
                                fragment.isProcessing = false
                                // Only isCancelled is left true, which sends run into its trim
                                // branch.
                                fragment.isCancelled = true
                                fragment.hasFailed = false
                                fragment.isPaused = false
                                AppUtils.executeCommand(commandArray, fragment)
                            } catch (e: Exception) {
                                // A failure while building or starting the command dismisses
                                // loading and shows a fixed toast.
                                fragment.dismissLoading()
                                fragment.context?.let { context2 ->
                                    AppUtils.showToast(context2, "Couldn't trim, something went wrong")
                                }
                            }


                        }
                    }
                }
            }

        }
    }
}
