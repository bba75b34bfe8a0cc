/*
 * Handles every button of the ringtone trimming screen in one listener class, with the constructor
 * integer choosing the behaviour. Actions 0 and 1 move the selection start back or forward by a
 * second, 2 and 3 move the end, 4 and 5 answer the quit prompt, 6 confirms the output name and any
 * other value cancels renaming. Trim actions read the fragment's mediaPlayer duration and its
 * rangeStart and rangeEnd fractions, write new fractions back, push them to rangeSeekBar, update a
 * time label and seek the player. Confirming a name builds an argument list for AppUtils.runFfmpeg
 * and shows a progress dialog stored in exitDialog and secondaryContainer.
 */
package app.daltavia

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio2.AppUtils

/**
 * The action is fixed per instance, so each button needs its own listener; values above 6 all fall
 * through to the cancel-rename branch.
 */
class DaltaViaClickListener(
    private val fragment: DaltaViaFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("trim_in_minus")
                val mediaPlayer = fragment.mediaPlayer
                if (mediaPlayer != null) {
                    val duration = mediaPlayer.duration
                    val rangeStart = fragment.rangeStart
                    // rangeEnd * 100f * duration / 100f reduces to rangeEnd * duration, a position
                    // in milliseconds; the start may only move back while the selection is shorter
                    // than 30 seconds.
                    if ((fragment.rangeEnd * 100f * duration.toFloat() / 100f) - (rangeStart * 100f * duration.toFloat() / 100f) < 30000.0f) {
                        // Integer division gives whole seconds, so a 60500 ms track yields 60.
                        val audioDuration = fragment.mediaPlayer!!.duration / 1000
                        val currentDuration = fragment.mediaPlayer!!.currentPosition / 1000
                        // This is the start in seconds as a float: with a 60 s track and
                        // rangeStart 0.5 it is 30, and after the subtraction below 29, so
                        // newProgress is 29 / 60, about 0.483.
                        var newCropRight = (fragment.rangeStart * 100f * (audioDuration * 1000) / 100f) / 1000
                        // When the playback position, in whole seconds, equals the track length,
                        // no second is subtracted and the start stays where it was.
                        if (currentDuration != audioDuration) {
                            newCropRight -= 1.0f
                        }
                        val newProgress = newCropRight / audioDuration
                        // Keeps the start above zero: a start at 1/60 of a 60 s track becomes 0
                        // here and is rejected.
                        if (newProgress > 0.0f) {
                            fragment.rangeStart = newProgress
                            // rangeEnd is re-read from the seek bar so both values passed to
                            // setRange match what the bar shows.
                            fragment.rangeEnd = fragment.getMainBinding().rangeSeekBar.rightValue
                            fragment.getMainBinding().rangeSeekBar.setRange(fragment.rangeStart, fragment.rangeEnd)
                            // The start in milliseconds drives both the left label and the player
                            // seek, so playback continues from the new start.
                            val startPosition = ((100f * fragment.rangeStart) * fragment.mediaPlayer!!.duration / 100f).toInt()
                            fragment.getMainBinding().tvCropWindowLeft.setText(AppUtils.formatTime(startPosition))
                            fragment.mediaPlayer!!.seekTo(startPosition)
                        }
                    }
                    return
                }
                return
            }
            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("trim_in_plus")
                val mediaPlayer = fragment.mediaPlayer
                if (mediaPlayer != null) {
                    val duration = mediaPlayer.duration
                    val rangeStart = fragment.rangeStart
                    val difference = (fragment.rangeEnd * 100f * duration.toFloat() / 100f) - (rangeStart * 100f * duration.toFloat() / 100f)
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: difff $difference")
                    // A selection of one second or less cannot shrink further; the user gets a
                    // toast instead.
                    if (difference > 1000.0f) {
                        val audioDuration = fragment.mediaPlayer!!.duration / 1000
                        val currentDuration = fragment.mediaPlayer!!.currentPosition / 1000
                        // Moves the start one second later: with a 60 s track and rangeStart 0.5
                        // this gives 31, so the progress is 31 / 60, about 0.517.
                        val newCropLeft = (fragment.rangeStart * 100f * (audioDuration * 1000) / 100f / 1000) + 1.0f
                        val progress = newCropLeft / audioDuration
                        // A moved start that would reach rangeEnd is dropped silently, with no
                        // toast.
                        if (progress < fragment.rangeEnd) {
                            fragment.rangeStart = progress
                            fragment.rangeEnd = fragment.getMainBinding().rangeSeekBar.rightValue
                            fragment.getMainBinding().rangeSeekBar.setRange(fragment.rangeStart, fragment.rangeEnd)
                            val startPosition = ((100f * fragment.rangeStart) * fragment.mediaPlayer!!.duration / 100f).toInt()
                            fragment.getMainBinding().tvCropWindowLeft.setText(AppUtils.formatTime(startPosition))
                            fragment.mediaPlayer!!.seekTo(startPosition)
                        }
                    } else {
                        fragment.getContext()?.let { AppUtils.showToast(it, fragment.getString(R.string.can_t_move_the_slider_because_selected_duration_is_less_than_1_seconds)) }
                    }
                    return
                }
                return
            }
            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("trim_out_minus")
                val mediaPlayer = fragment.mediaPlayer
                if (mediaPlayer != null) {
                    val duration = mediaPlayer.duration
                    val rangeStart = fragment.rangeStart
                    val difference = (fragment.rangeEnd * 100f * duration.toFloat() / 100f) - (rangeStart * 100f * duration.toFloat() / 100f)
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: difff $difference")
                    if (difference > 1000.0f) {
                        val audioDuration = fragment.mediaPlayer!!.duration / 1000
                        val currentDuration = fragment.mediaPlayer!!.currentPosition / 1000
                        // The end is truncated to whole seconds, reduced by one and turned back
                        // into a fraction: with rangeEnd 0.7 on a 60 s track, 42 becomes 41 and
                        // the fraction 41 / 60, about 0.683.
                        val newRangeEnd = (((fragment.rangeEnd * 100f * fragment.mediaPlayer!!.duration.toFloat() / 100f) / 1000).toInt() - 1.0f) / audioDuration
                        // The new end must stay after the start, or the range would be inverted.
                        if (fragment.rangeStart < newRangeEnd) {
                            fragment.rangeEnd = newRangeEnd
                            val newCropRight = fragment.rangeEnd
                            // rangeStart is refreshed from the seek bar's left thumb before
                            // setRange so both thumbs stay in step.
                            fragment.rangeStart = fragment.getMainBinding().rangeSeekBar.leftValue
                            fragment.getMainBinding().rangeSeekBar.setRange(fragment.rangeStart, fragment.rangeEnd)
                            // Despite its name this holds milliseconds, 3 percent of the track
                            // before the new end: 68.33 minus 3 gives 65.33 percent of 60000,
                            // about 39200 ms.
                            val endSeconds = ((fragment.rangeEnd * 100f - 3) * fragment.mediaPlayer!!.duration.toFloat() / 100f).toInt()
                            // The label shows the exact new end, about 41000 ms in the example,
                            // not the earlier seek point.
                            fragment.getMainBinding().tvCropWindowRight.setText(AppUtils.formatTime(((newCropRight * 100f * fragment.mediaPlayer!!.duration.toFloat() / 100f).toInt())))
                            fragment.mediaPlayer!!.seekTo(endSeconds)
                        }
                    } else {
                        fragment.getContext()?.let { AppUtils.showToast(it, fragment.getString(R.string.can_t_move_the_slider_because_selected_duration_is_less_than_1_seconds)) }
                    }
                    return
                }
                return
            }
            3 -> {
                fragment.mainActivity?.logAnalyticsEvent("trim_out_plus")
                val mediaPlayer = fragment.mediaPlayer
                if (mediaPlayer != null) {
                    val duration = mediaPlayer.duration
                    val rangeStart = fragment.rangeStart
                    val difference = (fragment.rangeEnd * 100f * duration.toFloat() / 100f) - (rangeStart * 100f * duration.toFloat() / 100f)
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: difff $difference")
                    // The end may only move forward while the selection is shorter than 30
                    // seconds.
                    if (difference < 30000.0f) {
                        val audioDuration = fragment.mediaPlayer!!.duration / 1000
                        val currentDuration = fragment.mediaPlayer!!.currentPosition / 1000
                        // rangeEnd below 1.0 stops the end from growing once it has reached the
                        // end of the track.
                        if (currentDuration <= audioDuration + 1 && fragment.rangeEnd < 1.0f) {
                            // The value is the end in whole seconds: rangeEnd 0.7 on a 60 s track
                            // gives 42.
                            var currentDurationMs = ((fragment.rangeEnd * 100f * fragment.mediaPlayer!!.duration.toFloat() / 100f) / 1000).toInt()
                            Log.d("AUDIO EDITOR TAG", "onViewCreated: currentDuration $currentDurationMs")
                            Log.d("AUDIO EDITOR TAG", "onViewCreated: audioDuration $audioDuration")
                            // Adds one second unless the end already sits on the last whole
                            // second; in that case newCropRight becomes exactly 1.0. In the
                            // example, 42 becomes 43 and the end becomes 43 / 60, about 0.717.
                            if (currentDurationMs != audioDuration) {
                                currentDurationMs += 1
                            }
                            val newCropRight = currentDurationMs.toFloat() / audioDuration
                            Log.d("AUDIO EDITOR TAG", "onViewCreated: newCropRight $newCropRight")
                            fragment.rangeEnd = newCropRight
                            fragment.rangeStart = fragment.getMainBinding().rangeSeekBar.leftValue
                            fragment.getMainBinding().rangeSeekBar.setRange(fragment.rangeStart, fragment.rangeEnd)
                            // As with the end moving back, playback is placed 3 percent of the
                            // track before the new end, about 41200 ms in the example.
                            val currentDurationCrop = (fragment.rangeEnd * 100f - 3) * fragment.mediaPlayer!!.duration.toFloat() / 100f
                            val endSeconds = currentDurationCrop.toInt()
                            fragment.getMainBinding().tvCropWindowRight.setText(AppUtils.formatTime(((newCropRight * 100f * fragment.mediaPlayer!!.duration.toFloat() / 100f).toInt())))
                            fragment.mediaPlayer!!.seekTo(endSeconds)
                        }
                    }
                    return
                }
                return
            }
            4 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_ringtone_maker_no")
                fragment.getContext()
                // Declining to quit only closes progressDialog and hides bannerContainer; the trim
                // state is untouched.
                AppUtils.hideDialogAndView(fragment.progressDialog, fragment.bannerContainer)
                return
            }
            5 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_ringtone_maker_yes")
                fragment.mainActivity?.logAnalyticsEvent("back_home_from_ringtone_maker")
                fragment.getContext()
                try {
                    fragment.clearKeepScreenOn()
                    val navController = fragment.findNavController()
                    val currentDestination = navController.currentDestination
                    // The back stack is popped only while this fragment is the current
                    // destination, so a late or repeated tap cannot pop a different screen.
                    if (currentDestination != null && currentDestination.id == R.id.daltaViaFragment) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {
                }
                // Runs whether or not navigation threw, because the catch above ignores the
                // exception.
                AppUtils.hideDialogAndView(fragment.progressDialog, fragment.bannerContainer)
                return
            }
            6 -> {
                fragment.mainActivity?.logAnalyticsEvent("renamed_ringtone_maker_confirmed")
                fragment.getContext()
                val outPutNameString = fragment.getWaveBinding().nameInput.getText().toString()
                var validationResult: String? = null
                // When audioFormat is null, validationResult stays null and the tap does nothing.
                fragment.audioFormat?.let {
                    validationResult = AppUtils.validateFileName(outPutNameString, it)
                }
                if (validationResult != null) {
                    // The result is matched as exact text; any other string returned by
                    // validateFileName is ignored.
                    when (validationResult) {
                        "File doesnot exist" -> {
                            val sanitizedName = AppUtils.run { outPutNameString.sanitizeFileName() }
                            fragment.pausePlayback()
                            // Times come from the fractions times the duration in milliseconds,
                            // for example 0.5 of 60000 gives 30000 before formatting.
                            val startTimeFormatted = AppUtils.formatTime((fragment.rangeStart * fragment.mediaPlayer!!.duration).toInt())
                            val endTimeFormatted = AppUtils.formatTime((fragment.rangeEnd * fragment.mediaPlayer!!.duration).toInt())
                            fragment.getContext()?.let {
                                val filePath = AppUtils.getFilePathFromUri(it, fragment.audioUri!!)
                                val outputFile = fragment.audioFormat?.let { path ->
                                    fragment.getContext()?.let { ctx ->
                                        AppUtils.getOutputFile(ctx, path, sanitizedName)
                                    }
                                }
                                // outputPath is kept on the fragment so it outlives this call.
                                fragment.outputPath = outputFile!!.path
                                Log.d("AUDIO EDITOR TAG", "convertFormat: ${fragment.audioFormat}")
                                // When the fragment has no activity, the bitrate falls back to
                                // 128k.
                                val audioBitrate = fragment.getActivity()?.let { AppUtils.getBitrate(it) } ?: "128k"
                                // Every command overwrites the output (-y) and cuts from the start
                                // to the end time; m4a also sets the bitrate, the aac codec and
                                // -vn, mp3 sets only the bitrate, and other formats keep the
                                // default encoding.
                                val command: Array<String> = when {
                                    fragment.audioFormat == "m4a" -> arrayOf(
                                        "-y", "-i", "\"$filePath\"", "-ss", startTimeFormatted, "-to", endTimeFormatted,
                                        "-b:a", audioBitrate, "-c:a", "aac", "-strict", "experimental", "-vn", fragment.outputPath
                                    )
                                    fragment.audioFormat == "mp3" -> arrayOf(
                                        "-y", "-i", "\"$filePath\"", "-ss", startTimeFormatted, "-to", endTimeFormatted,
                                        "-b:a", audioBitrate, fragment.outputPath
                                    )
                                    else -> arrayOf(
                                        "-y", "-i", "\"$filePath\"", "-ss", startTimeFormatted, "-to", endTimeFormatted,
                                        fragment.outputPath
                                    )
                                }
                                // Called inside the context block, so without a context no command
                                // runs, but the progress dialog below is still built.
                                AppUtils.runFfmpeg(command, fragment)
                            }
                            fragment.pausePlayback()
                            fragment.mainActivity?.logAnalyticsEvent("ringtone_maker_file_loading")
                            // The rename dialog and its container are hidden before the progress
                            // dialog takes their place.
                            AppUtils.hideDialogAndView(fragment.dialog, fragment.containerLayout)
                            fragment.getContext()?.let { fragment.getString(R.string.creating_ringtone) }
                            Log.d("AudioEditor", "Progress: 50%")
                            val builder = fragment.getContext()?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
                            val progressView = fragment.getProgressBinding().root
                            // The progress dialog cannot be cancelled. It is closed through
                            // hideDialogAndView, which is action 0 of DaltaViaRunnable.
                            builder?.setView(progressView)?.setCancelable(false)
                            // Storing the dialog in exitDialog and its view in secondaryContainer
                            // is what lets DaltaViaDismissListener with action 2 and
                            // DaltaViaRunnable with action 0 hide this pair later.
                            fragment.exitDialog = builder?.create()
                            fragment.secondaryContainer = progressView
                            fragment.exitDialog?.setOnDismissListener(DaltaViaDismissListener(fragment, 2))
                            fragment.exitDialog?.show()
                            AppUtils.setSavingText(fragment.getProgressBinding(), fragment.getContext()?.let { ContextCompat.getString(it, R.string.creating_ringtone) })
                        }
                        "File exists" -> {
                            // The name field shows an error and the rename dialog stays open so
                            // another name can be typed.
                            fragment.getWaveBinding().nameInput.setError(fragment.getContext()?.let { ContextCompat.getString(it, R.string.file_with_this_name_already_exists) })
                            // The error is cleared from a new main-thread coroutine scope that is
                            // not linked to the fragment's lifecycle.
                            CoroutineScope(Dispatchers.Main).launch { fragment.clearErrorCoroutine() }
                        }
                        "Enter valid name" -> {
                            fragment.getContext()?.let {
                                fragment.getWaveBinding().nameInput.setError(ContextCompat.getString(it, R.string.please_write_a_valid_name))
                            }
                        }
                    }
                }
                return
            }
            else -> {
                fragment.mainActivity?.logAnalyticsEvent("renamed_ringtone_maker_cancel")
                fragment.getContext()
                // Cancelling a rename closes the same dialog and container pair that a successful
                // confirmation hides.
                AppUtils.hideDialogAndView(fragment.dialog, fragment.containerLayout)
                return
            }
        }
    }
}
