/*
 * Handles clicks on the buttons of the speed screen's rename and quit dialogs, with the behavior
 * chosen by the integer action fixed at construction. On a rename confirm it checks the typed name
 * and builds an ffmpeg atempo command from the fragment's URI, format and speed. It passes that
 * command to AppUtils.runFfmpeg, closes the rename dialog and opens a saving dialog that cannot be
 * cancelled. The other actions close the rename or quit dialog, and the quit action also leaves
 * the screen. All dialog state lives on the fragment as card/container pairs (top, middle,
 * bottom), which SpeedDismissListener reads as well.
 */
package app.speed.actions

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.audio2.AppUtils
import java.util.Locale

// 0: confirm rename, 1: cancel rename, 2: stay on the quit dialog, 3: quit to the previous screen
class SpeedActionClickListener(
    private val fragment: AudioSpeedFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored, so only the action value decides what runs.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("confirm_rename_speed_file")
                val name = fragment.secondaryBinding?.nameInput?.text.toString()
                // If audioFormat is null, outputFileName is null and no branch below matches, so
                // the click does nothing.
                val outputFileName = fragment.audioFormat?.let { AppUtils.validateFileName(name, it) }

                // Only these three status strings from validateFileName do anything; any other
                // result falls through silently.
                when (outputFileName) {
                    "Enter valid name" -> {
                        fragment.secondaryBinding?.nameInput?.error = fragment.getString(R.string.please_write_a_valid_name)
                    }

                    "File exists" -> {
                        fragment.secondaryBinding?.nameInput?.error = fragment.getString(R.string.file_with_this_name_already_exists)
                        // Shows the "already exists" error for 2000 ms, then clears it on the main
                        // thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(2000)
                            withContext(Dispatchers.Main) {
                                fragment.secondaryBinding?.nameInput?.error = null
                            }
                        }
                    }

                    "File doesnot exist" -> {
                        // This shadows the typed name, so createOutputFile receives
                        // generateFileName's result and not the raw input.
                        val name = AppUtils.generateFileName(name)
                        // audioUri must already be set before confirming, or the !! throws.
                        val uri = fragment.audioUri!!
                        // With no context the ffmpeg step is skipped, but the dialog changes below
                        // still run.
                        fragment.context?.let { context ->
                            val path = AppUtils.getPathFromUri(context, uri)
                            val outputFile = fragment.context?.let {
                                AppUtils.createOutputFile(
                                    it,
                                    name,
                                    fragment.audioFormat!!
                                )
                            }
                            // outputPath is read back through fragment.audioFile, so a null from
                            // createOutputFile makes the !! throw.
                            fragment.audioFile = outputFile
                            val outputPath = fragment.audioFile!!.path
                            val activity = fragment.activity
                            // Falls back to "128k" when no bitrate comes back, for example when
                            // the fragment has no activity.
                            val bitrate = activity?.let { AppUtils.getBitrate(it) } ?: "128k"

                            // Only mp3 and m4a outputs get an explicit bitrate
                            val command = when (fragment.audioFormat?.lowercase(Locale.ROOT)) {
                                "mp3", "m4a" -> {
                                    // -y overwrites the output, and the input path is wrapped in
                                    // literal quotes. The atempo filter uses fragment.speed (e.g.
                                    // "1.5" gives atempo=1.5[aout]), and -b:a fixes the bitrate.
                                    arrayOf(
                                        "-y",
                                        "-i",
                                        "\"${path}\"",
                                        "-filter_complex",
                                        "\"atempo=${fragment.speed}[aout]\"",
                                        "-map",
                                        "[aout]",
                                        "-b:a",
                                        bitrate,
                                        outputPath!!
                                    )
                                }
                                else -> {
                                    // This is the same command without -b:a, so ffmpeg picks the
                                    // encoder's default bitrate.
                                    arrayOf(
                                        "-y",
                                        "-i",
                                        "\"${path}\"",
                                        "-filter_complex",
                                        "\"atempo=${fragment.speed}[aout]\"",
                                        "-map",
                                        "[aout]",
                                        outputPath!!
                                    )
                                }
                            }
                            AppUtils.runFfmpeg(command, fragment)
                        }

                        // The rename dialog is closed before the saving dialog opens, so the two
                        // never show together.
                        AppUtils.dismissDialog(fragment.topCard, fragment.topContainer)
                        fragment.mainActivity?.logAnalyticsEvent("processing_speed_loading")
                        Log.d("AudioEditor", "Progress: 50%")
                        val builder: AlertDialog.Builder? = fragment.context?.let {
                            AlertDialog.Builder(
                                it,
                                R.style.CustomAlertDialogStyle
                            )
                        }
                        val root = fragment.savingDialogBinding.root
                        // Not cancellable, so a back press or outside tap cannot close it while
                        // processing.
                        builder?.setView(root)?.setCancelable(false)
                        fragment.middleCard = builder?.create()
                        fragment.middleContainer = root
                        // Action 2 falls into SpeedDismissListener's else branch, which releases
                        // the middle pair.
                        fragment.middleCard?.setOnDismissListener(
                            SpeedDismissListener(fragment, 2)
                        )
                        fragment.middleCard?.show()
                        AppUtils.updateSavingDialog(
                            fragment.savingDialogBinding,
                            fragment.getString(R.string.processing)
                        )
                    }
                }

            }

            // Cancelling the rename only closes the top dialog and starts no processing.
            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("cancel_rename_speed_file")
                AppUtils.dismissDialog(fragment.topCard, fragment.topContainer)
            }

            // Keeps the user on the screen by closing just the quit dialog.
            2 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_no_speed_feature")
                AppUtils.dismissDialog(fragment.bottomCard, fragment.bottomContainer)

            }

            else -> {
                // Reached for action 3 and for any other value not listed above.
                fragment.mainActivity?.logAnalyticsEvent("quit_yes_speed_feature")
                fragment.mainActivity?.logAnalyticsEvent("back_home_from_speed")
                try {
                    val navController = NavHostFragment.findNavController(fragment)
                    val currentDestinationId = navController.currentDestination?.id

                    // Pops only while the speed screen is current, so a late or repeated click
                    // cannot pop an unrelated screen.
                    if (currentDestinationId == R.id.audioSpeedFragment) {

                        navController.popBackStack()
                    }
                }
                catch (e: Exception){
                }

                AppUtils.dismissDialog(fragment.bottomCard, fragment.bottomContainer)
            }
        }
    }
}
