/*
 * Runs one user action on a two-part audio split screen, chosen by an integer id fixed at
 * construction, and works either as a click listener or as a zero-argument function. All state
 * lives on the fragment, above all splitStatus (0 or 1 means the first part, 2 the second),
 * splitMode, isPaused, isReady and the two split paths. Ids 0 to 2 play, pause or select a part,
 * 14 builds a split command, and ids outside 0 to 14 delete one part. Split resets isPaused and
 * splitMode; delete sets them; save (11) reads them to decide which paths to keep. Ids 3, 12 and
 * 13 return freshly inflated bindings instead of Unit.
 */
package app.quabeza

import android.util.Log
import android.view.View
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment
import app.databinding.QuitDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.SplitAudioBinding as QuabeZaBinding
import app.common.StringUtils
import kotlin.jvm.internal.Lambda
import app.fragment.util.Logger2
import navigation.NavigationHelper
import androidx.core.content.ContextCompat as ResourceColors
import app.audio2.AppUtils

/**
 * Extends the Kotlin Lambda base with arity 0, so one instance per action id can be passed where a
 * function, a Runnable-style callback or a View.OnClickListener is expected.
 */
class QuabeZaActionHandler(
    val fragment: QuabeZaFragment,
    val actionId: Int
) : Lambda<Any?>(0), () -> Any?, View.OnClickListener {

    /**
     * The clicked view is ignored, so a tap and a direct invoke() run exactly the same action.
     */
    override fun onClick(v: View?) {
        invoke()
    }

    /**
     * Returns Unit for every id except 3, 12 and 13, which return a new binding; callers wanting
     * the binding must cast the Any? result.
     */
    override fun invoke(): Any? {
        when (actionId) {
            0 -> {
                // Play/pause does nothing outside fullscreen.
                if (fragment.isFullscreen) {
                    fragment.mainActivity?.logAnalyticsEvent("play_split_audio_file")
                    val context = fragment.context
                    val currentSplit = fragment.splitStatus
                    val handler = fragment.mainHandler
                    val seekBarUpdater = fragment.seekRunnable

                    // Status 0 and 1 both drive mediaPlayer1, so before any part is chosen the
                    // first player is used; any status other than 0, 1 or 2 changes nothing.
                    when (currentSplit) {
                        0, 1 -> {
                            // Comparing isPlaying with false and true, rather than negating it,
                            // means a null player matches neither branch and the button icon stays
                            // as it was.
                            if (fragment.mediaPlayer1?.isPlaying == false) {
                                // pausePlayback runs before start, so anything it halts is stopped
                                // before this player begins.
                                fragment.pausePlayback()
                                fragment.mediaPlayer1?.start()
                                fragment.binding.btnPlayPause.setImageResource(R.drawable.pause_button)
                                // The seek runnable is first posted 100 ms after start; removing
                                // it on pause stops the seek bar updates.
                                handler.postDelayed(seekBarUpdater, 100)
                            } else if (fragment.mediaPlayer1?.isPlaying == true) {
                                fragment.mediaPlayer1?.pause()
                                fragment.binding.btnPlayPause.setImageResource(R.drawable.play_button)
                                handler.removeCallbacks(seekBarUpdater)
                            }
                        }

                        2 -> {
                            // Same toggle as above, applied to the second part's player.
                            if (fragment.mediaPlayer2?.isPlaying == false) {
                                fragment.pausePlayback()
                                fragment.mediaPlayer2?.start()
                                fragment.binding.btnPlayPause.setImageResource(R.drawable.pause_button)
                                handler.postDelayed(seekBarUpdater, 100)
                            } else if (fragment.mediaPlayer2?.isPlaying == true) {
                                fragment.mediaPlayer2?.pause()
                                fragment.binding.btnPlayPause.setImageResource(R.drawable.play_button)
                                handler.removeCallbacks(seekBarUpdater)
                            }
                        }
                    }

                    // Logs the part number that was active for this toggle.
                    Logger2.appendAndLog(StringBuilder("Selected Split Part => "), fragment.splitStatus, "Split_Audio")
                }
            }

            1 -> {
                // Selection only switches from part 2 to part 1; when part 1 (or status 0) is
                // already active the tap is ignored.
                if (fragment.isFullscreen && fragment.splitStatus == 2) {
                    Log.d("Audio Split", "waveform one selected")
                    fragment.pausePlayback()
                    fragment.splitStatus = 1

                    fragment.mediaPlayer1?.let {
                        // The end label now shows the first part's length, formatted from its
                        // millisecond duration.
                        fragment.binding.tvEndDuration.text = AppUtils.formatDuration(it.duration)
                    }

                    fragment.context?.let {
                        // The second waveform's marker is made transparent, so only the selected
                        // part shows a visible marker.
                        fragment.binding.waveform2.markerColor = ResourceColors.getColor(it, R.color.transparent)
                    }

                    // A marker map holds one key, the marker position, with an empty string as its
                    // label.
                    val markerPositions = hashMapOf<Float, String>()

                    val progress = fragment.binding.waveform.progress
                    // Keeps the marker off the very edges: progress 0.2 puts it at 1.5, progress
                    // 99.8 puts it at 99, and progress 40 leaves it at 40.
                    when {
                        progress < 0.5 -> markerPositions[1.5f] = ""
                        progress > 99.5 -> markerPositions[99f] = ""
                        else -> markerPositions[progress] = ""
                    }

                    fragment.context?.let {
                        fragment.binding.waveform.markerColor = ResourceColors.getColor(it, R.color.light_green)
                    }

                    fragment.binding.waveform.marker = markerPositions
                    // Swapping backgrounds draws the highlight box around the selected first
                    // waveform only.
                    fragment.binding.waveform.setBackgroundResource(R.drawable.waveform_splitbox_bg)
                    fragment.binding.waveform2.setBackgroundResource(R.drawable.waveform_splitbox_no_bg)
                }
            }

            2 -> {
                // Mirror of action 1: switches only from part 1 to part 2, reading progress from
                // the second waveform.
                if (fragment.isFullscreen && fragment.splitStatus == 1) {
                    Log.d("Audio Split", "waveform two selected")
                    fragment.pausePlayback()
                    fragment.splitStatus = 2

                    fragment.mediaPlayer2?.let {
                        // The end label shows the second part's duration.
                        fragment.binding.tvEndDuration.text = AppUtils.formatDuration(it.duration)
                    }

                    fragment.context?.let {
                        fragment.binding.waveform.markerColor = ResourceColors.getColor(it, R.color.transparent)
                    }

                    val markerPositions = hashMapOf<Float, String>()

                    val progress = fragment.binding.waveform2.progress
                    when {
                        // Same clamping as for part 1: values under 0.5 become 1.5 and values over
                        // 99.5 become 99.
                        progress < 0.5 -> markerPositions[1.5f] = ""
                        progress > 99.5 -> markerPositions[99f] = ""
                        else -> markerPositions[progress] = ""
                    }

                    fragment.context?.let {
                        fragment.binding.waveform2.markerColor = ResourceColors.getColor(it, R.color.light_green)
                    }

                    fragment.binding.waveform2.marker = markerPositions
                    fragment.binding.waveform.setBackgroundResource(R.drawable.waveform_splitbox_no_bg)
                    fragment.binding.waveform2.setBackgroundResource(R.drawable.waveform_splitbox_bg)
                }
            }

            // Each call inflates a new split screen binding; nothing is cached.
            3 -> return QuabeZaBinding.inflate(fragment.layoutInflater)
            // Actions 4 to 8 hand over to QuabeZaRunnable with the id lowered by one (4 becomes
            // 3, 8 becomes 7). Action 9 passes 9, so runnable id 8 is never reached from here.
            4 -> fragment.activity?.runOnUiThread(QuabeZaRunnable(fragment, 3))
            5 -> fragment.activity?.runOnUiThread(QuabeZaRunnable(fragment, 4))
            6 -> fragment.activity?.runOnUiThread(QuabeZaRunnable(fragment, 5))
            7 -> fragment.activity?.runOnUiThread(QuabeZaRunnable(fragment, 6))
            8 -> fragment.activity?.runOnUiThread(QuabeZaRunnable(fragment, 7))
            9 -> fragment.activity?.runOnUiThread(QuabeZaRunnable(fragment, 9))
            10 -> {
                // Quitting is only offered in fullscreen, and the confirm dialog needs an attached
                // activity.
                if (fragment.isFullscreen) {
                    fragment.mainActivity?.logAnalyticsEvent("quit_spliting_audio")
                    if (fragment.activity != null) {
                        QuabeZaFragment.showConfirmDialog(fragment)
                    }
                }
            }

            // Save button
            11 -> {
                if (fragment.isFullscreen) {
                    fragment.mainActivity?.logAnalyticsEvent("save_split_audio")
                    // isPaused stays false until a part is deleted, so an undeleted split saves
                    // both part paths.
                    if (!fragment.isPaused) {
                        fragment.selectedPaths.add(fragment.split1Path)
                        fragment.selectedPaths.add(fragment.split2Path)
                        fragment.navigateToSavedScreen()
                    } else {
                        // splitMode holds the part that was active when delete ran: mode 1 means
                        // part 1 was removed, so only part 2 is saved; any other mode keeps part
                        // 1.
                        if (fragment.splitMode == 1) {
                            fragment.selectedPaths.add(fragment.split2Path)
                        } else {
                            fragment.selectedPaths.add(fragment.split1Path)
                        }
                        fragment.navigateToSavedScreen()
                    }
                }

            }

            // SAVING DIALOG
            12 -> return SavingDialogBinding.inflate(fragment.layoutInflater)

            // DIALOG
            13 -> return QuitDialogBinding.inflate(fragment.layoutInflater)

            // SPLIT
            14 -> {
                // Split is ignored outside fullscreen or while the loader is showing, so a running
                // job cannot be started twice.
                if (!fragment.isFullscreen || fragment.binding.loader.visibility == View.VISIBLE) {
                    return Unit
                }
                fragment.mainActivity?.logAnalyticsEvent("split_audio_split_click")
                // True only when the item's data path is non-null and the file exists; a null path
                // leads to the not-found branch below.
                val audioFile = fragment.audioItem?.data?.let { StringUtils.fileExists(it) } == true
                if (audioFile) {
                    val totalDuration: Double
                    val toSeconds = 1000.0
                    // When isReady is set, the cut falls at half the chosen player's length: a
                    // 90,000 ms track gives endSeconds 45.0 and totalDuration 90.0. Otherwise the
                    // cut is the current position: 30,000 ms gives endSeconds 30.0.
                    if (fragment.isReady) {
                        if (fragment.splitStatus == 1 || fragment.splitStatus == 0) {
                            // The !! calls throw if the chosen player is null; durations come in
                            // milliseconds and are divided by 1000.
                            fragment.endSeconds = fragment.mediaPlayer1!!.duration / 2.0 / toSeconds
                            totalDuration = fragment.mediaPlayer1!!.duration / toSeconds
                        } else if (fragment.splitStatus == 2) {
                            fragment.endSeconds = fragment.mediaPlayer2!!.duration / 2.0 / toSeconds
                            totalDuration = fragment.mediaPlayer2!!.duration / toSeconds
                        } else {
                            // For an unknown status the total is 0.0 and endSeconds keeps whatever
                            // value it already had.
                            totalDuration = 0.0
                        }
                    } else if (fragment.splitStatus == 1 || fragment.splitStatus == 0) {
                        fragment.endSeconds = fragment.mediaPlayer1!!.currentPosition / toSeconds
                        totalDuration = fragment.mediaPlayer1!!.duration / toSeconds
                    } else if (fragment.splitStatus == 2) {
                        fragment.endSeconds = fragment.mediaPlayer2!!.currentPosition / toSeconds
                        totalDuration = fragment.mediaPlayer2!!.duration / toSeconds
                    } else {
                        totalDuration = 0.0
                    }
                    // startSeconds is the length handed to the second part's -t: the whole track's
                    // length, so the second part runs from the cut to the end.
                    fragment.startSeconds = totalDuration
                    Log.d(
                        "testing tag",
                        "splitAndDeleteHandler: ${fragment.endSeconds} // ${fragment.startSeconds} // ${totalDuration} "
                    )
                    // The split is rejected when the first part would be under 1 s. It is also
                    // rejected when both startSeconds - endSeconds and totalDuration - endSeconds
                    // are under 1. For example, with total 10, end 9.5 and start 10, each
                    // term is 0.5, so the split is refused.
                    if (fragment.endSeconds - 0 < 1 || (fragment.startSeconds - fragment.endSeconds < 1 && totalDuration - fragment.endSeconds < 1)) {
                        Log.d("Split Audio", "Cant Split this much small audio")
                        fragment.context?.let {
                            AppUtils.showToast(
                                it,
                                fragment.getString(R.string.duration_of_splitted_audios_must_be_greater_than_or_equal_to_1_second)
                            )
                        }
                    } else {
                        // Clearing isPaused and splitMode here means a save after a fresh split
                        // keeps both parts until a delete sets them again.
                        fragment.isPaused = false
                        fragment.splitMode = 0

                        // stop playback
                        fragment.pausePlayback()
                        // show saving dialog

                        fragment.showProgressDialog(false)
                        AppUtils.setSavingDialogText(fragment.dialogBinding, "Splitting Audio")
                        fragment.binding.waveform.setBackgroundResource(R.drawable.waveform_splitbox_no_bg)
                        fragment.binding.waveform2.setBackgroundResource(R.drawable.waveform_splitbox_no_bg)
                        // isSplitting is set before the command starts; the delete action clears
                        // it again.
                        fragment.isSplitting = true
                        // Each name joins a fixed part prefix with a suffix from
                        // AppUtils.uniqueSuffix, so every split asks for its own output files.
                        fragment.split1Name = "split_1_${AppUtils.uniqueSuffix()}"

                        fragment.split2Name = "split_2_${AppUtils.uniqueSuffix()}"

                        // The m4a path creates four output files: the two split paths are built
                        // with audioTitle as the third argument, and the two stream names with
                        // outputFormat. Its command runs through executeCommand with a
                        // CommandCallback, while other formats use runCommand.
                        if (fragment.outputFormat == "m4a") {
                            val output1 = fragment.split1Name
                            val output2 = fragment.split2Name
                            // Throws if audioUri is null; the whole block is skipped if the
                            // fragment has no context.
                            val audiouri = fragment.audioUri!!
                            fragment.context?.let { context ->
                                val inputPath = AppUtils.getFilePath(
                                    context,
                                    audiouri
                                )
                                // Each created file is also stored on the fragment (audioFile,
                                // outputFile1, 2, 3), so later steps can read the file objects as
                                // well as their paths.
                                fragment.split1Path =
                                    AppUtils.createOutputFile(context, output1, fragment.audioTitle!!, true)
                                        .also { fragment.audioFile = it }.path
                                fragment.split2Path =
                                    AppUtils.createOutputFile(context, output2, fragment.audioTitle!!, true)
                                        .also { fragment.outputFile1 = it }.path
                                fragment.leftStreamName =
                                    AppUtils.createOutputFile(context, output1, fragment.outputFormat!!, true)
                                        .also { fragment.outputFile2 = it }.path
                                fragment.rightStreamName =
                                    AppUtils.createOutputFile(context, output2, fragment.outputFormat!!, true)
                                        .also { fragment.outputFile3 = it }.path
                                // Doubles are turned into plain strings, for example 45.0 becomes
                                // "45.0", before being given to the command builder.
                                val endSeconds = fragment.endSeconds.toString()
                                val startSeconds = fragment.startSeconds.toString()

                                Log.d("Split Audio", "$endSeconds\t${startSeconds.toString()}")

                                // buildSplitCommand receives the cut time first and the whole
                                // length second, matching how endSeconds and startSeconds were set
                                // above.
                                val command = fragment.buildSplitCommand(endSeconds, startSeconds)
                                // The input path is wrapped in literal double quotes and kept as
                                // one array element, so a path with spaces stays one argument.
                                val cmd = arrayOf("-i", "\"${inputPath}\"", command)
                                AppUtils.executeCommand(
                                    cmd,
                                    CommandCallback(
                                        cmd,
                                        fragment
                                    )
                                )
                            }
                        } else {
                            // Non-m4a formats create only the two split files, both named with
                            // outputFormat.
                            val output1 = fragment.split1Name
                            val output2 = fragment.split2Name
                            val audiouri = fragment.audioUri!!
                            fragment.context?.let {
                                val inputPath = AppUtils.getFilePath(
                                    it,
                                    audiouri
                                )
                                fragment.split1Path = AppUtils.createOutputFile(
                                    it,
                                    output1,
                                    fragment.outputFormat!!,
                                    true
                                ).also { fragment.audioFile = it }.path
                                fragment.split2Path = AppUtils.createOutputFile(
                                    it,
                                    output2,
                                    fragment.outputFormat!!,
                                    true
                                ).also { fragment.outputFile1 = it }.path
                                val endSeconds = fragment.endSeconds.toString()
                                val startSeconds = fragment.startSeconds.toString()

                                Log.d("Split Audio", "$endSeconds\t${startSeconds.toString()}")

                                val command = fragment.buildSplitCommand(endSeconds, startSeconds)
                                // Falls back to "128k" when the fragment has no activity to read a
                                // bitrate from.
                                val bitrate = fragment.activity?.let { AppUtils.getBitrate(it) } ?: "128k"
                                // Unlike the m4a command, this one puts "-b:a" and the bitrate
                                // between the input and the split arguments.
                                val cmd = arrayOf("-i", "\"$inputPath\"", "-b:a", bitrate, command)
                                // The full command is logged joined by spaces before it runs.
                                Log.d("Command Check", cmd.joinToString(" "))

                                AppUtils.runCommand(cmd, fragment)
                            }

                        }
                    }
                } else {
                    // When the source is missing, a toast is shown and fullscreen is left. If the
                    // current destination is this screen, the back stack is popped to the home
                    // screen. Any exception from navigation is swallowed.
                    fragment.context?.let {
                        AppUtils.showToast(it, fragment.getString(R.string.input_file_not_found)) }
                    // Leaving fullscreen happens inside the try, so an exception there also skips
                    // the navigation below.
                    try {
                        fragment.exitFullscreen()
                        val navController = NavigationHelper.findController(fragment)
                        navController.currentDestination?.let {
                            // The pop only happens while this screen is the current destination,
                            // so a second trigger after leaving does not pop again.
                            if (it.id == R.id.quabeZaFragment) {
                                navController.popBackStack(R.id.homeScreenFragment, false)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            //Delete
            else -> {
                // Delete has the same guard as split: ignored outside fullscreen or while the
                // loader is visible.
                if (!fragment.isFullscreen || fragment.binding.loader.visibility == View.VISIBLE) {
                    return Unit
                }
                fragment.mainActivity?.logAnalyticsEvent("delete_split_audio_file")
                fragment.pausePlayback()
                Log.d("Check", "Inside on Delete Changes")
                fragment.isPaused = true
                // The active part is the one removed: status 1 drops part 1 and keeps part 2;
                // status 0 or 2 drops part 2 and keeps part 1.
                fragment.splitMode = fragment.splitStatus
                if (fragment.splitMode == 1) {
                    fragment.splitStatus = 2
                    // Labels switch to the kept player's length and position; if that player is
                    // null they are left unchanged.
                    fragment.mediaPlayer2?.let {
                        fragment.binding.tvEndDuration.text = AppUtils.formatDuration(it.duration)
                        fragment.binding.tvCurrentDuration.text =
                            AppUtils.formatDuration(it.currentPosition)
                    }
                    fragment.binding.waveform.setBackgroundResource(R.drawable.waveform_splitbox_no_bg)
                    fragment.binding.waveform2.setBackgroundResource(R.drawable.waveform_splitbox_bg)
                    fragment.context?.let {
                        fragment.binding.waveform.markerColor = ResourceColors.getColor(it, R.color.transparent)
                        fragment.binding.waveform2.markerColor = ResourceColors.getColor(it, R.color.light_green)
                    }
                    val markerPositions = hashMapOf<Float, String>()
                    // Setting isReady makes the next split cut the kept part at its midpoint
                    // instead of at the playback position.
                    fragment.isReady = true
                    // The marker goes to the middle of the kept waveform, for example 50 when
                    // maxProgress is 100.
                    markerPositions[fragment.binding.waveform2.maxProgress / 2] = ""
                    fragment.binding.waveform2.marker = markerPositions
                    // The removed part's waveform is hidden and audioPath now points at the kept
                    // part's file.
                    fragment.binding.waveform.visibility = View.GONE
                    fragment.audioPath = fragment.split2Path
                } else {
                    // Covers both status 0 and 2, so deleting before any part was chosen keeps the
                    // first part.
                    fragment.splitStatus = 1
                    fragment.mediaPlayer1?.let {
                        fragment.binding.tvEndDuration.text = AppUtils.formatDuration(it.duration)
                        fragment.binding.tvCurrentDuration.text =
                            AppUtils.formatDuration(it.currentPosition)
                    }
                    fragment.binding.waveform2.setBackgroundResource(R.drawable.waveform_splitbox_no_bg)
                    fragment.binding.waveform.setBackgroundResource(R.drawable.waveform_splitbox_bg)
                    fragment.context?.let {
                        fragment.binding.waveform2.markerColor = ResourceColors.getColor(it, R.color.transparent)
                        fragment.binding.waveform.markerColor = ResourceColors.getColor(it, R.color.light_green)
                    }
                    val markerPositions = hashMapOf<Float, String>()
                    fragment.isReady = true
                    markerPositions[fragment.binding.waveform.maxProgress / 2] = ""
                    fragment.binding.waveform.marker = markerPositions
                    // The second waveform is hidden and audioPath is set to the first part's file.
                    fragment.binding.waveform2.visibility = View.GONE
                    fragment.audioPath = fragment.split1Path
                }

                // The delete option is dimmed and hidden while split is shown again, since only
                // one part is left.
                fragment.binding.deleteIcon.setImageResource(R.drawable.delete_unselected_icon)
                fragment.context?.let {
                    fragment.binding.deleteTxt.setTextColor(it.getColor(R.color.light_grey))
                }
                fragment.binding.deleteOptV.visibility = View.GONE

                // isSingleAudio marks that one part remains; isSplitting is cleared so the split
                // action can run again.
                fragment.isSingleAudio = true
                fragment.isSplitting = false

                fragment.binding.splitIcon.setImageResource(R.drawable.ic_split)
                fragment.context?.let {
                    fragment.binding.splitTxt.setTextColor(it.getColor(R.color.text_color_black))
                }
                fragment.binding.splitOptV.visibility = View.VISIBLE
            }
        }
        // Every path that does not return earlier ends here with Unit.
        return Unit
    }
}
