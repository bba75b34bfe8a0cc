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
 * A single click handler for the trim buttons and the quit and rename dialogs. The action code
 * picks the branch, and unknown codes fall through to cancelling the rename.
 */
class DaltaViaClickListener(
    private val fragment: DaltaViaFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                fragment.getMainActivity()?.logAnalyticsEvent("trim_in_minus")
                val mediaPlayer = fragment.getMediaPlayer()
                if (mediaPlayer != null) {
                    val duration = mediaPlayer.duration
                    val rangeStart = fragment.getRangeStart()
                    // This gives the selected span in milliseconds, because the ×100 and ÷100
                    // cancel out. Moving the start earlier is allowed only while the span is under
                    // 30 s. For example, 0.5–0.6 of 200000 ms is 20000 ms, so the move goes ahead.
                    if ((fragment.getRangeEnd() * 100f * duration.toFloat() / 100f) - (rangeStart * 100f * duration.toFloat() / 100f) < 30000.0f) {
                        val audioDuration = fragment.getMediaPlayer()!!.duration / 1000
                        val currentDuration = fragment.getMediaPlayer()!!.currentPosition / 1000
                        // The crop works in whole seconds. Start 0.5 of a 200 s track gives 100,
                        // and after the 1 s step back gives 99/200 = 0.495.
                        var newCropRight = (fragment.getRangeStart() * 100f * (audioDuration * 1000) / 100f) / 1000
                        if (currentDuration != audioDuration) {
                            newCropRight -= 1.0f
                        }
                        val newProgress = newCropRight / audioDuration
                        // A result of zero or below is dropped, so the start never moves to or
                        // past the beginning of the track.
                        if (newProgress > 0.0f) {
                            fragment.setRangeStart(newProgress)
                            // The end value is re-read from the slider so that setRange receives
                            // both current edges.
                            fragment.setRangeEnd(fragment.getMainBinding().rangeSlider.getRightValue())
                            fragment.getMainBinding().rangeSlider.setRange(fragment.getRangeStart(), fragment.getRangeEnd())
                            val startPosition = ((100f * fragment.getRangeStart()) * fragment.getMediaPlayer()!!.duration / 100f).toInt()
                            fragment.getMainBinding().startTimeText.setText(AppUtils.formatTime(startPosition))
                            fragment.getMediaPlayer()!!.seekTo(startPosition)
                        }
                    }
                    return
                }
                return
            }
            1 -> {
                fragment.getMainActivity()?.logAnalyticsEvent("trim_in_plus")
                val mediaPlayer = fragment.getMediaPlayer()
                if (mediaPlayer != null) {
                    val duration = mediaPlayer.duration
                    val rangeStart = fragment.getRangeStart()
                    val difference = (fragment.getRangeEnd() * 100f * duration.toFloat() / 100f) - (rangeStart * 100f * duration.toFloat() / 100f)
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: difff $difference")
                    // The start can move later only while more than 1 s is selected. Otherwise the
                    // user sees a toast.
                    if (difference > 1000.0f) {
                        val audioDuration = fragment.getMediaPlayer()!!.duration / 1000
                        val currentDuration = fragment.getMediaPlayer()!!.currentPosition / 1000
                        // Step forward 1 s on the whole-second grid. Start 0.5 of 200 s gives
                        // 101/200 = 0.505.
                        val newCropLeft = (fragment.getRangeStart() * 100f * (audioDuration * 1000) / 100f / 1000) + 1.0f
                        val progress = newCropLeft / audioDuration
                        // The new start must stay before the end, or the range would be inverted.
                        if (progress < fragment.getRangeEnd()) {
                            fragment.setRangeStart(progress)
                            fragment.setRangeEnd(fragment.getMainBinding().rangeSlider.getRightValue())
                            fragment.getMainBinding().rangeSlider.setRange(fragment.getRangeStart(), fragment.getRangeEnd())
                            val startPosition = ((100f * fragment.getRangeStart()) * fragment.getMediaPlayer()!!.duration / 100f).toInt()
                            fragment.getMainBinding().startTimeText.setText(AppUtils.formatTime(startPosition))
                            fragment.getMediaPlayer()!!.seekTo(startPosition)
                        }
                    } else {
                        fragment.getContext()?.let { AppUtils.showToast(it, fragment.getString(R.string.can_t_move_the_slider_because_selected_duration_is_less_than_1_seconds)) }
                    }
                    return
                }
                return
            }
            2 -> {
                fragment.getMainActivity()?.logAnalyticsEvent("trim_out_minus")
                val mediaPlayer = fragment.getMediaPlayer()
                if (mediaPlayer != null) {
                    val duration = mediaPlayer.duration
                    val rangeStart = fragment.getRangeStart()
                    val difference = (fragment.getRangeEnd() * 100f * duration.toFloat() / 100f) - (rangeStart * 100f * duration.toFloat() / 100f)
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: difff $difference")
                    if (difference > 1000.0f) {
                        val audioDuration = fragment.getMediaPlayer()!!.duration / 1000
                        val currentDuration = fragment.getMediaPlayer()!!.currentPosition / 1000
                        if (fragment.getRangeStart() < fragment.getRangeEnd()) {
                            // The end in seconds is truncated to Int, reduced by 1 and normalised.
                            // An end of 0.6 of 200000 ms gives (120 − 1) / 200 = 0.595.
                            fragment.setRangeEnd((((fragment.getRangeEnd() * 100f * fragment.getMediaPlayer()!!.duration.toFloat() / 100f) / 1000).toInt() - 1.0f) / audioDuration)
                            val newCropRight = fragment.getRangeEnd()
                            fragment.setRangeStart(fragment.getMainBinding().rangeSlider.getLeftValue())
                            fragment.getMainBinding().rangeSlider.setRange(fragment.getRangeStart(), fragment.getRangeEnd())
                            // The seek goes to 3 percentage points before the new end, so playback
                            // previews the last stretch of the selection. The label shows the
                            // exact end.
                            val endSeconds = ((fragment.getRangeEnd() * 100f - 3) * fragment.getMediaPlayer()!!.duration.toFloat() / 100f).toInt()
                            fragment.getMainBinding().endTimeText.setText(AppUtils.formatTime(((newCropRight * 100f * fragment.getMediaPlayer()!!.duration.toFloat() / 100f).toInt())))
                            fragment.getMediaPlayer()!!.seekTo(endSeconds)
                        }
                    } else {
                        fragment.getContext()?.let { AppUtils.showToast(it, fragment.getString(R.string.can_t_move_the_slider_because_selected_duration_is_less_than_1_seconds)) }
                    }
                    return
                }
                return
            }
            3 -> {
                fragment.getMainActivity()?.logAnalyticsEvent("trim_out_plus")
                val mediaPlayer = fragment.getMediaPlayer()
                if (mediaPlayer != null) {
                    val duration = mediaPlayer.duration
                    val rangeStart = fragment.getRangeStart()
                    val difference = (fragment.getRangeEnd() * 100f * duration.toFloat() / 100f) - (rangeStart * 100f * duration.toFloat() / 100f)
                    Log.d("AUDIO EDITOR TAG", "onViewCreated: difff $difference")
                    // Like trim-in-minus, the selection can only grow while it is under 30 s.
                    if (difference < 30000.0f) {
                        val audioDuration = fragment.getMediaPlayer()!!.duration / 1000
                        val currentDuration = fragment.getMediaPlayer()!!.currentPosition / 1000
                        // No extension happens once the end is already at the full track, that is
                        // rangeEnd 1.0.
                        if (currentDuration <= audioDuration + 1 && fragment.getRangeEnd() < 1.0f) {
                            // Despite its name, this value is the end position in whole seconds
                            // and not milliseconds.
                            var currentDurationMs = ((fragment.getRangeEnd() * 100f * fragment.getMediaPlayer()!!.duration.toFloat() / 100f) / 1000).toInt()
                            Log.d("AUDIO EDITOR TAG", "onViewCreated: currentDuration $currentDurationMs")
                            Log.d("AUDIO EDITOR TAG", "onViewCreated: audioDuration $audioDuration")
                            // Step the end 1 s later unless it already sits on the last whole
                            // second. Then 120 s of 200 s becomes 121/200 = 0.605.
                            if (currentDurationMs != audioDuration) {
                                currentDurationMs += 1
                            }
                            val newCropRight = currentDurationMs.toFloat() / audioDuration
                            Log.d("AUDIO EDITOR TAG", "onViewCreated: newCropRight $newCropRight")
                            fragment.setRangeEnd(newCropRight)
                            fragment.setRangeStart(fragment.getMainBinding().rangeSlider.getLeftValue())
                            fragment.getMainBinding().rangeSlider.setRange(fragment.getRangeStart(), fragment.getRangeEnd())
                            val currentDurationCrop = (fragment.getRangeEnd() * 100f - 3) * fragment.getMediaPlayer()!!.duration.toFloat() / 100f
                            val endSeconds = currentDurationCrop.toInt()
                            fragment.getMainBinding().endTimeText.setText(AppUtils.formatTime(((newCropRight * 100f * fragment.getMediaPlayer()!!.duration.toFloat() / 100f).toInt())))
                            fragment.getMediaPlayer()!!.seekTo(endSeconds)
                        }
                    }
                    return
                }
                return
            }
            4 -> {
                fragment.getMainActivity()?.logAnalyticsEvent("quit_ringtone_maker_no")
                fragment.getContext()
                // Choosing "no" on quit only closes the progress dialog and its banner view, and
                // the user stays on the screen.
                AppUtils.hideDialogAndView(fragment.getProgressDialog(), fragment.getBannerContainer())
                return
            }
            5 -> {
                fragment.getMainActivity()?.logAnalyticsEvent("quit_ringtone_maker_yes")
                fragment.getMainActivity()?.logAnalyticsEvent("back_home_from_ringtone_maker")
                fragment.getContext()
                // Navigation failures are swallowed so the dialog is still hidden afterwards.
                try {
                    fragment.clearKeepScreenOn()
                    val navController = fragment.findNavController()
                    val currentDestination = navController.currentDestination
                    // Pop only while this fragment is the current destination, so a repeated tap
                    // cannot pop a different screen.
                    if (currentDestination != null && currentDestination.id == R.id.daltaViaFragment) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {
                }
                AppUtils.hideDialogAndView(fragment.getProgressDialog(), fragment.getBannerContainer())
                return
            }
            6 -> {
                fragment.getMainActivity()?.logAnalyticsEvent("renamed_ringtone_maker_confirmed")
                fragment.getContext()
                val outPutNameString = fragment.getWaveBinding().fileNameInput.getText().toString()
                var validationResult: String? = null
                // If the audio path is null, validation never runs and the click does nothing.
                fragment.getAudioPath()?.let {
                    validationResult = AppUtils.validateFileName(outPutNameString, it)
                }
                if (validationResult != null) {
                    // These literal strings must match what AppUtils.validateFileName returns
                    // exactly, or none of the branches match.
                    when (validationResult) {
                        "File doesnot exist" -> {
                            val sanitizedName = AppUtils.sanitizeFileName(outPutNameString)
                            fragment.pausePlayback()
                            // The range fractions are multiplied by the duration in milliseconds
                            // to get the cut points for -ss and -to.
                            val startTimeFormatted = AppUtils.formatTime((fragment.getRangeStart() * fragment.getMediaPlayer()!!.duration).toInt())
                            val endTimeFormatted = AppUtils.formatTime((fragment.getRangeEnd() * fragment.getMediaPlayer()!!.duration).toInt())
                            fragment.getContext()?.let {
                                // The input path is wrapped in literal quotes inside its argument.
                                val filePath = AppUtils.getFilePathFromUri(it, fragment.getAudioUri()!!)
                                val outputFile = fragment.getAudioPath()?.let { path ->
                                    fragment.getContext()?.let { ctx ->
                                        AppUtils.createOutputFile(ctx, path, sanitizedName)
                                    }
                                }
                                fragment.setOutputPath(outputFile!!.path)
                                Log.d("AUDIO EDITOR TAG", "convertFormat: ${fragment.getAudioPath()}")
                                // The bitrate falls back to 128k when there is no activity.
                                val audioBitrate = fragment.getActivity()?.let { AppUtils.getBitrate(it) } ?: "128k"
                                val command: Array<String?> = when {
                                    // The codec arguments depend on getAudioPath() being the
                                    // literal extension. m4a forces AAC, mp3 sets only the
                                    // bitrate, and any other value copies the cut with default
                                    // settings.
                                    fragment.getAudioPath() == "m4a" -> arrayOf(
                                        "-y", "-i", "\"$filePath\"", "-ss", startTimeFormatted, "-to", endTimeFormatted,
                                        "-b:a", audioBitrate, "-c:a", "aac", "-strict", "experimental", "-vn", fragment.getOutputPath()
                                    )
                                    fragment.getAudioPath() == "mp3" -> arrayOf(
                                        "-y", "-i", "\"$filePath\"", "-ss", startTimeFormatted, "-to", endTimeFormatted,
                                        "-b:a", audioBitrate, fragment.getOutputPath()
                                    )
                                    else -> arrayOf(
                                        "-y", "-i", "\"$filePath\"", "-ss", startTimeFormatted, "-to", endTimeFormatted,
                                        fragment.getOutputPath()
                                    )
                                }
                                AppUtils.runFfmpeg(command, fragment)
                            }
                            fragment.pausePlayback()
                            fragment.getMainActivity()?.logAnalyticsEvent("ringtone_maker_file_loading")
                            // The rename dialog is hidden before the progress dialog is built and
                            // assigned as the exit dialog.
                            AppUtils.hideDialogAndView(fragment.getDialog(), fragment.getContainerLayout())
                            fragment.getContext()?.let { fragment.getString(R.string.creating_ringtone) }
                            Log.d("AudioEditor", "Progress: 50%")
                            val builder = fragment.getContext()?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
                            val progressView = fragment.getProgressBinding().root
                            // The progress dialog cannot be cancelled. It is closed through
                            // hideDialogAndView, which is action 0 of DaltaViaRunnable.
                            builder?.setView(progressView)?.setCancelable(false)
                            fragment.setExitDialog(builder?.create())
                            fragment.setSecondaryContainer(progressView)
                            // Dismiss action 2 hides the exit dialog and the secondary container
                            // again when this dialog goes away.
                            fragment.getExitDialog()?.setOnDismissListener(DaltaViaDismissListener(fragment, 2))
                            fragment.getExitDialog()?.show()
                            AppUtils.setSavingText(fragment.getProgressBinding(), fragment.getContext()?.let { ContextCompat.getString(it, R.string.creating_ringtone) })
                        }
                        "File exists" -> {
                            fragment.getWaveBinding().fileNameInput.setError(fragment.getContext()?.let { ContextCompat.getString(it, R.string.file_with_this_name_already_exists) })
                            CoroutineScope(Dispatchers.Main).launch(block = AdBanner(fragment))
                        }
                        "Enter valid name" -> {
                            fragment.getContext()?.let {
                                fragment.getWaveBinding().fileNameInput.setError(ContextCompat.getString(it, R.string.please_write_a_valid_name))
                            }
                        }
                    }
                }
                return
            }
            else -> {
                fragment.getMainActivity()?.logAnalyticsEvent("renamed_ringtone_maker_cancel")
                fragment.getContext()
                AppUtils.hideDialogAndView(fragment.getDialog(), fragment.getContainerLayout())
                return
            }
        }
    }
}
