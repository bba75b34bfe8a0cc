/*
 * Moves the trim range of a TrimAudioFragment one second at a time, answers its quit and rename
 * dialogs, and starts the FFmpeg work that writes the trimmed file. Each instance is bound to one
 * button through an action code, and onClick branches on that code alone. The crop edges are
 * fractions of the track length held in fragment.cropLeft and fragment.cropRight. The step buttons
 * rewrite these, push them to the range slider, update the time labels and seek the player. On a
 * confirmed name, the fragment's mode flags choose between one cut between the edges and two outer
 * cuts followed by a concat, and the fragment's four conversion flags are cleared before FFmpeg
 * runs.
 */
package app.trim

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio2.AppUtils

/**
 * Holds no state of its own: every read and write goes through fragment, so the fragment's player,
 * bindings and dialogs must exist when the click arrives. action picks the branch: 0 and 1 step
 * the start edge down and up, 2 and 3 step the end edge down and up, 4 and 5 answer the quit
 * dialog, 6 confirms the rename, and any other value cancels the rename.
 */
class TrimClickListener(val fragment: TrimAudioFragment, val action: Int) : View.OnClickListener {
    /**
     * Every branch logs its analytics event first, before any check, so a step that is then
     * refused is still logged.
     */
    override fun onClick(v: View?) {
        // v is never read; the branch depends only on the action fixed at construction, so one
        // listener class serves every button on the screen.
        when (action) {
            // Start edge one second earlier. The edge is turned into seconds, one is taken off,
            // and the result is divided by the track length in whole seconds, so the new fraction
            // lands on a whole-second mark of the truncated length.
            0 -> {
                (fragment.mainActivity?.logAnalyticsEvent("trim_in_minus"))
                val mp = fragment.mediaPlayer
                if (mp != null) {
                    // The step buttons act only in one of the two trim modes; otherwise the click
                    // is only logged.
                    if (fragment.isTrimAudio || fragment.isTrimOutAudio) {
                        // Seconds at the start edge, measured against the length cut down to whole
                        // seconds. Example: a duration of 65400 ms becomes 65000, and cropLeft 0.2
                        // gives 0.2 * 100 * 65000 / 100 / 1000 = 13.0 seconds.
                        val startTime =
                            ((fragment.cropLeft * 100).toFloat() * ((mp.duration / 1000) * 1000)) / 100 / 1000
                        val currentTime = (fragment.mediaPlayer.currentPosition / 1000)
                        // When playback sits in the final whole second of the track, the start is
                        // only snapped, not moved back. Example: a currentPosition of 65100 and a
                        // duration of 65400 both give 65 seconds, so finalTime stays 13.0; in any
                        // other second it becomes 12.0.
                        var finalTime =
                            if (currentTime == (fragment.mediaPlayer.duration / 1000)) startTime else startTime - 1
                        // Back to a fraction of the whole-second length: 12.0 / 65 gives about
                        // 0.1846, and 13.0 / 65 gives exactly 0.2.
                        finalTime =
                            ((finalTime.toFloat()) / (fragment.mediaPlayer.duration / 1000)).toFloat() // Get Value in decimal out of 100
                        // A result of zero or less leaves everything as it was, so a start within
                        // the first second cannot be stepped down and this button never sets the
                        // start to exactly zero. Example: 1.0 second minus one gives 0.0, which is
                        // rejected.
                        if (finalTime > 0.0) {
                            fragment.cropLeft = finalTime
                            // The right value is re-read from the slider so that setRange below
                            // keeps the right handle where it is.
                            fragment.cropRight =
                                fragment.binding().rangeSlider.rightValue // we do not want Right cropper should change its position
                            fragment.binding().rangeSlider.setRange(fragment.cropLeft, fragment.cropRight)
                            // The label and the seek use the full millisecond duration rather than
                            // the whole-second length used above. Example: 0.1846 * 65400 gives
                            // about 12073 ms, which tvStartTime shows and where playback jumps.
                            val duration = ((fragment.cropLeft * 100).toFloat() * fragment.mediaPlayer.duration) / 100
                            fragment.binding().tvStartTime.text = AppUtils.formatTime(duration.toInt())
                            fragment.mediaPlayer.seekTo(duration.toInt())
                            // Only a running playback or preview is refreshed so that it follows
                            // the new range; a paused player just rests at the new position.
                            if (fragment.isPlaying || fragment.isPreviewing) {
                                fragment.updatePlayback()
                            }
                        }
                    }
                }
            }

            // Start edge one second later. It is allowed only while the selection is longer than
            // one second and the new start stays left of the end.
            1 -> {
                (fragment.mainActivity?.logAnalyticsEvent("trim_in_plus"))
                val mp = fragment.mediaPlayer
                if (mp != null) {
                    if (fragment.isTrimAudio || fragment.isTrimOutAudio) {
                        // Despite its name, this is the selection length in milliseconds: the end
                        // edge minus the start edge, both taken of the full duration. Example:
                        // cropRight 0.5 and cropLeft 0.2 with 65400 ms give 32700 - 13080 = 19620.
                        val selectedDurationInSeconds =
                            ((((fragment.cropRight * 100).toFloat() * (mp.duration)) / 100) - ((fragment.cropLeft * 100).toFloat() * (mp.duration)) / 100)
                        Log.d(
                            "AUDIO EDITOR TAG",
                            "onViewCreated: difff $selectedDurationInSeconds"
                        )


                        // A selection of exactly 1000 ms or less goes to the toast below, and
                        // nothing moves.
                        if (selectedDurationInSeconds > 1000) {
                            val startTime =
                                ((fragment.cropLeft * 100).toFloat() * ((mp.duration / 1000) * 1000)) / 100 / 1000
                            // One second is added to the start in seconds before dividing by the
                            // whole-second length. Example: 13.0 becomes 14.0, and 14.0 / 65 gives
                            // about 0.2154.
                            var finalTime =
                                (((startTime.toFloat() + 1) / (fragment.mediaPlayer.duration / 1000)).toFloat()) // Get Value in decimal out of 100)
                            // A start that would reach or pass the end edge is dropped with no
                            // message, unlike the length check above.
                            if (finalTime < fragment.cropRight) {
                                fragment.cropLeft = finalTime
                                fragment.cropRight =
                                    fragment.binding().rangeSlider.rightValue // we do not want Right cropper should change its position
                                fragment.binding().rangeSlider.setRange(fragment.cropLeft, fragment.cropRight)
                                // Same label and seek path as the step-down branch: 0.2154 * 65400
                                // gives about 14087 ms.
                                val duration = ((fragment.cropLeft * 100).toFloat() * fragment.mediaPlayer.duration) / 100
                                fragment.binding().tvStartTime.text = AppUtils.formatTime(duration.toInt())
                                fragment.mediaPlayer.seekTo(duration.toInt())
                                if (fragment.isPlaying || fragment.isPreviewing) {
                                    fragment.updatePlayback()
                                }
                            }
                        } else {
                            // The toast shows only while the fragment still has a context; a
                            // detached fragment gets no message.
                            fragment.context?.let {
                                Toast.makeText(
                                    it,
                                    fragment.getString(R.string.can_t_move_the_slider_because_selected_duration_is_less_than_1_seconds),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    }
                }
            }

            // End edge one second earlier, guarded by the same rule as the start step-up: the
            // selection must be longer than 1000 ms.
            2 -> {
                (fragment.mainActivity?.logAnalyticsEvent("trim_out_minus"))
                val mp = fragment.mediaPlayer
                if (mp != null) {
                    if (fragment.isTrimAudio || fragment.isTrimOutAudio) {
                        val selectedDurationInSeconds =
                            ((((fragment.cropRight * 100).toFloat() * (mp.duration)) / 100) - ((fragment.cropLeft * 100).toFloat() * (mp.duration)) / 100)
                        Log.d(
                            "AUDIO EDITOR TAG",
                            "onViewCreated: difff $selectedDurationInSeconds"
                        )
                        if (selectedDurationInSeconds > 1000) {
                            // Whole-second track length; the new end fraction is measured against
                            // it.
                            val totalSeconds = fragment.mediaPlayer.duration / 1000
                            // This local holds the seconds at the end edge, truncated to an Int,
                            // not the track duration. Example: cropRight 1.0 with 65400 ms gives
                            // 65.4, truncated to 65.
                            val duration =
                                (((fragment.cropRight * 100).toFloat() * (fragment.mediaPlayer.duration)) / 100 / 1000).toInt()
                            val finalTime = (duration - 1).toFloat()
                            // 64 / 65 gives about 0.9846. Because the end is truncated before the
                            // second is taken off, an end at 65.4 seconds drops to 64 seconds,
                            // more than one second.
                            val newCropRight = (finalTime / totalSeconds).toFloat() // Get Value in decimal out of 100
                            // The new right edge must stay after the left one, or the range would be inverted.
                            if (fragment.cropLeft < newCropRight) {
                                fragment.cropRight = newCropRight
                                // The start is re-read from the slider so that setRange keeps the
                                // start handle where the user left it.
                                fragment.cropLeft = fragment.binding().rangeSlider.leftValue
                                fragment.binding().rangeSlider.setRange(fragment.cropLeft, fragment.cropRight)
                                // The seek target is three percentage points of the track before
                                // the new end. Example: 0.9846 * 100 - 3 = 95.46, and 95.46 *
                                // 65400 / 100 gives about 62432 ms.
                                val millis =
                                    (((((fragment.cropRight * 100) - 3).toFloat() * fragment.mediaPlayer.duration) / 100))
                                // The label shows the new end itself, not the seek target: 0.9846
                                // * 65400 gives about 64393 ms.
                                fragment.binding().tvEndTime.text = AppUtils.formatTime(
                                    (((fragment.cropRight * 100).toFloat() * fragment.mediaPlayer.duration) / 100).toInt()
                                )
                                fragment.mediaPlayer.seekTo(millis.toInt())
                                if (fragment.isPlaying || fragment.isPreviewing) {
                                    fragment.updatePlayback()
                                }
                            }
                        } else {
                            fragment.context?.let {
                                Toast.makeText(
                                    it,
                                    fragment.getString(R.string.can_t_move_the_slider_because_selected_duration_is_less_than_1_seconds),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }

            // End edge one second later. It stops once the end reaches the full track.
            3 -> {
                (fragment.mainActivity?.logAnalyticsEvent("trim_out_plus"))
                val mp = fragment.mediaPlayer
                if (mp != null) {
                    if (fragment.isTrimAudio || fragment.isTrimOutAudio) {
                        // Whole-second track length; the new end fraction is measured against it.
                        val totalDuration = (fragment.mediaPlayer.duration / 1000)
                        val endTime =
                            ((fragment.mediaPlayer.currentPosition / 1000))
                        // The end moves only while cropRight is below 1.0. The position check lets
                        // through any playback position up to one second past the whole-second
                        // length.
                        if (endTime <= totalDuration + 1 && fragment.cropRight < 1) {
                            // Seconds at the end edge, truncated. Example: cropRight 0.5 with
                            // 65400 ms gives 32.7, truncated to 32.
                            val currentDuration =
                                (((fragment.cropRight * 100).toFloat() * fragment.mediaPlayer.duration) / 100 / 1000).toInt()
                            Log.d("AUDIO EDITOR TAG", "onViewCreated: currentDuration $currentDuration")
                            Log.d("AUDIO EDITOR TAG", "onViewCreated: audioDuration $totalDuration")
                            // One second is added unless the end already sits in the last whole
                            // second. Example: 32 becomes 33, and 33 / 65 gives about 0.5077. With
                            // cropRight 0.999, 65.33 truncates to 65, which equals the length, so
                            // the new end is 65 / 65 = 1.0 and later clicks are stopped by the
                            // check above.
                            val finalTime =
                                if (currentDuration == totalDuration) currentDuration.toFloat() else currentDuration + 1.toFloat()
                            val newCropRight = finalTime / totalDuration
                            Log.d("AUDIO EDITOR TAG", "onViewCreated: newCropRight $newCropRight")
                            fragment.cropRight = newCropRight
                            // The start is re-read from the slider for the same reason the end is
                            // re-read in the start branches: setRange must not move the other
                            // handle.
                            fragment.cropLeft = fragment.binding().rangeSlider.leftValue
                            fragment.binding().rangeSlider.setRange(fragment.cropLeft, fragment.cropRight)
                            // Example: 0.5077 * 100 - 3 = 47.77, and 47.77 * 65400 / 100 gives
                            // about 31240 ms as the seek target.
                            val roundedValue = ((((fragment.cropRight * 100) - 3).toFloat() * fragment.mediaPlayer.duration) / 100).toInt() // seek a little before the new end point (3% of the duration)
                            fragment.binding().tvEndTime.text = AppUtils.formatTime(
                                (((fragment.cropRight * 100).toFloat() * fragment.mediaPlayer.duration) / 100).toInt()
                            )
                            fragment.mediaPlayer.seekTo(roundedValue)
                            if (fragment.isPlaying || fragment.isPreviewing) {
                                fragment.updatePlayback()
                            }
                        }
                    }
                }
            }

            // Quit dialog "no": the dialog closes, and the trim state is left as it is.
            4 -> {
                (fragment.mainActivity?.logAnalyticsEvent("quit_trimming_audio_no"))
                AppUtils.dismissDialog(
                    fragment.quitDialog,
                    fragment.quitDialogView
                )
            }

            // Quit dialog "yes": playback stops, the trim screen is popped, and the dialog is
            // closed whatever happens in between.
            5 -> {
                (fragment.mainActivity?.logAnalyticsEvent("quit_trimming_audio_yes"))
                (fragment.mainActivity?.logAnalyticsEvent("back_home_from_trim"))
                // Any exception from stopping or navigating is swallowed, so the dismissDialog
                // call below still runs.
                try {
                    fragment.stopAudio()
                    val controller = fragment.findNavController()
                    // The pop happens only while the trim screen is the current destination. If a
                    // second tap arrives after the first has already navigated away, the screen
                    // below is not popped.
                    if (controller.currentDestination?.id == R.id.trimAudioFragment) {
                        controller.popBackStack()
                    }
                } catch (e: Exception) {
                }

                AppUtils.dismissDialog(
                    fragment.quitDialog,
                    fragment.quitDialogView
                )
            }

            // Rename confirmed: the typed name is checked, and then the trim runs according to the
            // fragment's mode flags.
            6 -> {
                (fragment.mainActivity?.logAnalyticsEvent("renamed_trimmed_audio_confirmed"))
                val fileName = fragment.renameBinding().etFileName.text.toString()
                // With no audio format, the check is skipped and type is null. No branch below
                // matches, so the click does nothing beyond the log.
                val type = fragment.audioFormat?.let { it1 -> AppUtils.validateFileName(fileName, it1) }
                // The branches compare exact message strings returned by
                // AppUtils.validateFileName. Any other return value, including a changed spelling,
                // falls through without effect.
                when (type) {
                    "Enter valid name" -> {
                        fragment.context?.let {
                            fragment.renameBinding().etFileName.error =
                                ContextCompat.getString(
                                    it,
                                    R.string.please_write_a_valid_name
                                )
                        }
                    }

                    "File exists" -> {
                        // When the fragment has no context, the error is set to null, which clears
                        // any error already shown on the field.
                        fragment.renameBinding().etFileName.error =
                            fragment.context?.let {
                                ContextCompat.getString(
                                    it,
                                    R.string.file_with_this_name_already_exists
                                )
                            }
                        // Besides marking the name as taken, this branch starts
                        // fragment.trimAudioJob in a new main-thread CoroutineScope that is not
                        // tied to the fragment's lifecycle.
                        CoroutineScope(Dispatchers.Main).launch {
                            fragment.trimAudioJob()
                        }
                    }

                    "File doesnot exist" -> {
                        // This formatted name is used for the final output file in both modes.
                        val renamedAudioName = AppUtils.formatFileName(fileName)
                        // These four locals are filled only inside the mode blocks below;
                        // output_file2 is used only by the cut-out mode.
                        var startTime = ""
                        var endTime = ""
                        var output_file1 = ""
                        var output_file2 = ""
                        // Keep-the-selection mode: one FFmpeg run cuts from the start edge to the
                        // end edge.
                        if (fragment.isTrimAudio) {
                            fragment.pauseAudio()

                            // Here the times are the crop fraction times the full millisecond
                            // duration, with no whole-second rounding. Example: 0.2 * 65400 =
                            // 13080 ms for -ss and 0.5 * 65400 = 32700 ms for -to, each passed
                            // through formatTime.
                            startTime =
                                AppUtils.formatTime((fragment.cropLeft * fragment.mediaPlayer.duration).toInt())
                            endTime =
                                AppUtils.formatTime((fragment.cropRight * fragment.mediaPlayer.duration).toInt())

                            fragment.context?.let { it ->
                                // the source path is only resolved when no effect has been applied
                                when (fragment.effectType) {
                                    null -> AppUtils.getPathFromUri(it, fragment.audioUri!!)
                                    "fadein" -> {}
                                    "fadeout" -> {}
                                    "volume" -> {}
                                    "speed" -> {}
                                }
                                // getOutputFile must give back a file here. A null result throws
                                // at the !! and ends onClick before any command runs.
                                output_file1 = fragment.audioFormat?.let { it1 ->
                                    fragment.context?.let { ctx ->
                                        AppUtils.getOutputFile(
                                            ctx, it1, renamedAudioName)
                                    }
                                }!!.path
                                // In this mode, outputPath is set to the very file FFmpeg writes.
                                // In the cut-out mode, it names the joined file instead.
                                fragment.outputPath = output_file1
                                Log.d("AUDIO EDITOR TAG", "convertFormat: ${fragment.audioFormat}")
                                // The source bitrate is read through the activity. It is null when
                                // the fragment has no activity or the lookup gives null, and then
                                // the fallback below applies.
                                var originalBitrate = fragment.activity?.let { it1 ->
                                    AppUtils.getAudioBitrate(
                                        it1
                                    )
                                }
                                if (originalBitrate == null) {
                                    originalBitrate = "128k"
                                }
                                // m4a output is re-encoded to AAC at the source bitrate, and -vn
                                // drops any video stream. mp3 gets only the bitrate flag. Any
                                // other format leaves codec and rate to FFmpeg's defaults for the
                                // output extension.
                                val cmd = if (fragment.audioFormat == "m4a") {
                                    // -y lets FFmpeg overwrite an existing output file. The input
                                    // path is wrapped in literal quote characters. Because -ss and
                                    // -to come after -i, FFmpeg decodes from the beginning and
                                    // discards audio up to the start time.
                                    arrayOf(
                                        "-y",
                                        "-i",
                                        "\"" + fragment.audioPaths[fragment.selectedIndex] + "\"",
                                        "-ss",
                                        "" + (startTime),
                                        "-to",
                                        "" + (endTime),
                                        "-b:a",
                                        originalBitrate,
                                        "-c:a",
                                        "aac",
                                        "-strict",
                                        "experimental",
                                        "-vn",
                                        output_file1
                                    ) // trimmed audio
                                } else if (fragment.audioFormat == "mp3") {
                                    arrayOf(
                                        "-y",
                                        "-i",
                                        "\"" + fragment.audioPaths[fragment.selectedIndex] + "\"",
                                        "-ss",
                                        "" + (startTime),
                                        "-to",
                                        "" + (endTime),
                                        "-b:a",
                                        originalBitrate,
                                        output_file1
                                    ) // trimmed audio
                                } else {
                                    arrayOf(
                                        "-y",
                                        "-i",
                                        "\"" + fragment.audioPaths[fragment.selectedIndex] + "\"",
                                        "-ss",
                                        "" + (startTime),
                                        "-to",
                                        "" + (endTime),
                                        output_file1
                                    ) // trimmed audio
                                }
                                // All four conversion flags are cleared before the run, so values
                                // left from an earlier conversion do not carry into this one.
                                fragment.isConversionStarted = false
                                fragment.isConversionCompleted = false
                                fragment.isConversionFailed = false
                                fragment.isConversionCancelled = false
                                AppUtils.executeFfmpeg(cmd, fragment)
                            }
                        }
                        // Cut-out mode: the selection is removed by cutting the part before the
                        // start edge and the part after the end edge, then joining the two. This
                        // is a separate if, not an else-if, so if both mode flags are set, both
                        // jobs start.
                        if (fragment.isTrimOutAudio) {
                            fragment.pauseAudio()
                            // Example with 65400 ms, cropLeft 0.2 and cropRight 0.5: the first
                            // part runs from 0 to 13080 ms, and the second runs from 32700 to
                            // 65400 ms.
                            val firstPartEndTime =
                                AppUtils.formatTime((fragment.cropLeft * fragment.mediaPlayer.duration).toInt())
                            val secondPartStartTime =
                                AppUtils.formatTime((fragment.cropRight * fragment.mediaPlayer.duration).toInt())
                            val firstPartStartTime = AppUtils.formatTime(0)
                            val secondPartEndTime = AppUtils.formatTime(fragment.mediaPlayer.duration)
                            fragment.context?.let { it ->
                                // the source path is only resolved when no effect has been applied
                                when (fragment.effectType) {
                                    null -> AppUtils.getPathFromUri(it, fragment.audioUri!!)
                                    "fadein" -> {}
                                    "fadeout" -> {}
                                    "volume" -> {}
                                    "speed" -> {}
                                }
                                // Both part files come from getOutputFile with no name. The
                                // commands expect these two calls and the named call below to give
                                // different paths; otherwise the files would overwrite one
                                // another.
                                output_file1 = fragment.audioFormat?.let { it1 ->
                                    fragment.context?.let { ctx -> AppUtils.getOutputFile(ctx, it1, null) }
                                }!!.path
                                output_file2 = fragment.audioFormat?.let { it1 ->
                                    fragment.context?.let { ctx -> AppUtils.getOutputFile(ctx, it1, null) }
                                }!!.path
                                // The joined result goes to the file named after the typed name,
                                // and outputPath points there rather than at either part.
                                fragment.outputPath = fragment.audioFormat?.let { it1 ->
                                    fragment.context?.let { ctx ->
                                        AppUtils.getOutputFile(
                                            ctx,
                                            it1,
                                            renamedAudioName
                                        )
                                    }
                                }!!.path
                                // Empty placeholders, replaced in one of the two format branches
                                // below.
                                var cmd1 = arrayOf<String>()
                                var cmd2 = arrayOf<String>()
                                var originalBitrate = fragment.activity?.let { it1 ->
                                    AppUtils.getAudioBitrate(
                                        it1
                                    )
                                }
                                if (originalBitrate == null) {
                                    originalBitrate = "128k"
                                }
                                // Only m4a parts are re-encoded to AAC. For mp3 and every other
                                // format the parts carry no codec or bitrate flags; the source
                                // bitrate is applied only when the parts are joined.
                                if (fragment.audioFormat == "m4a") {
                                    cmd1 = arrayOf(
                                        "-y",
                                        "-i",
                                        "\"" + fragment.audioPaths[fragment.selectedIndex] + "\"",
                                        "-ss",
                                        "" + (firstPartStartTime),
                                        "-to",
                                        "" + (firstPartEndTime),
                                        "-c:a",
                                        "aac",
                                        "-strict",
                                        "experimental",
                                        "-vn",
                                        output_file1
                                    ) // part before the selection
                                    cmd2 = arrayOf(
                                        "-y",
                                        "-i",
                                        "\"" + fragment.audioPaths[fragment.selectedIndex] + "\"",
                                        "-ss",
                                        "" + (secondPartStartTime),
                                        "-to",
                                        "" + (secondPartEndTime),
                                        "-c:a",
                                        "aac",
                                        "-strict",
                                        "experimental",
                                        "-vn",
                                        output_file2
                                    ) // part after the selection
                                } else {
                                    cmd2 = arrayOf(
                                        "-y",
                                        "-i",
                                        "\"" + fragment.audioPaths[fragment.selectedIndex] + "\"",
                                        "-ss",
                                        "" + (secondPartStartTime),
                                        "-to",
                                        "" + (secondPartEndTime),
                                        output_file2
                                    ) // part after the selection
                                    cmd1 = arrayOf(
                                        "-y",
                                        "-i",
                                        "\"" + fragment.audioPaths[fragment.selectedIndex] + "\"",
                                        "-ss",
                                        "" + (firstPartStartTime),
                                        "-to",
                                        "" + (firstPartEndTime),
                                        output_file1
                                    ) // part before the selection
                                }
                                Log.d(
                                    "AUDIO EDITOR TAG",
                                    "convertFormat: ${fragment.audioFormat}"
                                )
                                // The concat filter takes the audio stream of each input in order
                                // and emits one audio stream and no video. -map writes that
                                // labelled stream to outputPath. m4a and mp3 get the source
                                // bitrate; other formats use the encoder default.
                                val cmd3: Array<String> = if (fragment.audioFormat == "m4a") {
                                    arrayOf(
                                        "-y",
                                        "-i",
                                        output_file1,
                                        "-i",
                                        output_file2,
                                        "-filter_complex",
                                        "[0:a][1:a]concat=n=2:v=0:a=1[out]",
                                        "-map",
                                        "[out]",
                                        "-b:a",
                                        originalBitrate,
                                        fragment.outputPath
                                    ) // both parts joined
                                } else if (fragment.audioFormat == "mp3") {
                                    arrayOf(
                                        "-y",
                                        "-i",
                                        output_file1,
                                        "-i",
                                        output_file2,
                                        "-filter_complex",
                                        "[0:a][1:a]concat=n=2:v=0:a=1[out]",
                                        "-map",
                                        "[out]",
                                        "-b:a",
                                        originalBitrate,
                                        fragment.outputPath
                                    ) // both parts joined
                                } else {
                                    arrayOf(
                                        "-y",
                                        "-i",
                                        output_file1,
                                        "-i",
                                        output_file2,
                                        "-filter_complex",
                                        "[0:a][1:a]concat=n=2:v=0:a=1[out]",
                                        "-map",
                                        "[out]",
                                        fragment.outputPath
                                    ) // both parts joined
                                }

                                // The three commands are logged in the order they run.
                                Log.d(
                                    "AUDIO EDITOR TAG",
                                    "trimOutAudio: 111111 " + cmd1.joinToString(" ")
                                )
                                Log.d(
                                    "AUDIO EDITOR TAG",
                                    "trimOutAudio: 222222 " + cmd2.joinToString(" ")
                                )
                                Log.d(
                                    "AUDIO EDITOR TAG",
                                    "trimOutAudio: 333333 " + cmd3.joinToString(" ")
                                )

                                // The flags are cleared once, before the whole chain rather than
                                // before each command.
                                fragment.isConversionStarted = false
                                fragment.isConversionCompleted = false
                                fragment.isConversionFailed = false
                                fragment.isConversionCancelled = false
                                // cut the first part, then the second part, then join them
                                AppUtils.executeFfmpegWithCallback(cmd1) {
                                    // cmd3 reads both part files, so it must start only after cmd1
                                    // and cmd2 have written them. Nesting the callbacks gives that
                                    // order.
                                    AppUtils.executeFfmpegWithCallback(cmd2) {
                                        // Only this last step is handed the fragment; the two cuts
                                        // run without it.
                                        AppUtils.executeFfmpeg(cmd3, fragment)
                                    }
                                }
                            }
                        }
                        // These steps run for every accepted name, whichever trim mode is set. The
                        // rename dialog closes, progress is set to 50, and the progress dialog
                        // shows the trimming text.
                        fragment.mainActivity?.logAnalyticsEvent("trimming_audio_file_loading")
                        AppUtils.dismissDialog(fragment.renameDialog, fragment.renameDialogView)
                        fragment.updateProgress(50)
                        // The trimming text is resolved only while a context exists; without one,
                        // setSavingText is given null.
                        AppUtils.setSavingText(
                            fragment.getProgressBinding(),
                            fragment.context?.let {
                                ContextCompat.getString(
                                    it,
                                    R.string.trimming_audio
                                )
                            }
                        )
                    }
                }

            }

            else -> {
                (fragment.mainActivity?.logAnalyticsEvent("renamed_trimmed_audio_cancel"))
                // Reached for any action code outside 0 to 6, not only the cancel button.
                AppUtils.dismissDialog(
                    fragment.renameDialog,
                    fragment.renameDialogView
                )
            }
        }
    }
}
