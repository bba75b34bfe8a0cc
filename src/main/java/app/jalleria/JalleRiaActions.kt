/*
 * Runs the noise-reduction screen's actions chosen by an integer id: ids 0, 1, 3, 4 and 5 run side
 * effects through performAction, while the other ids inflate and return a view binding. The two
 * extension properties turn an uninitialized lateinit player into null, so the play and reduce
 * actions can tell that a player is not ready yet. Actions 0 and 1 toggle the original and the
 * processed player and share the fragment's progress handler and runnable. Action 4 builds an
 * ffmpeg-style command and shows a progress dialog that cannot be cancelled, and action 5 opens a
 * rename dialog whose binding comes from id 8 of this same class.
 */
package app.jalleria

import android.app.Dialog
import android.media.MediaPlayer
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment
import app.databinding.FragmentJalleRiaBinding
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.listeners.DialogDismissListener
import app.listeners.DismissListener
import app.common.StringUtils
import app.audio2.AppUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Lambda
import androidx.navigation.fragment.NavHostFragment

// lateinit players can only be checked for initialization inside the fragment,
// so an uninitialized player reads as null here
private val JalleRiaFragment.mediaPlayerOrNull: MediaPlayer?
    get() = try {
        mediaPlayer
    } catch (_: UninitializedPropertyAccessException) {
        null
    }

/**
 * Same null-for-uninitialized read, for the second player.
 */
private val JalleRiaFragment.mediaPlayer2OrNull: MediaPlayer?
    get() = try {
        mediaPlayer2
    } catch (_: UninitializedPropertyAccessException) {
        null
    }

/**
 * A zero-argument function object, so each call of an instance re-runs the branch picked by
 * actionId and repeats its side effects or inflates a new binding.
 */
class JalleRiaActions(
    private val fragment: JalleRiaFragment,
    private val actionId: Int
): Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (actionId) {
            // These ids return Unit, the result of performAction.
            0, 1, 3, 4, 5 -> {
                performAction()
            }
            2 -> {
                // Inflated without a parent, so the root is not attached.
                FragmentJalleRiaBinding.inflate(fragment.layoutInflater)
            }
            6 -> {
                SavingDialogBinding.inflate(fragment.layoutInflater)
            }
            7 -> {
                QuitDialogBinding.inflate(fragment.layoutInflater)
            }
            else -> {
                // Catches every id outside 0 to 7, including the 8 that action 5 uses to get its
                // rename binding.
                RenameDialogBinding.inflate(fragment.layoutInflater)
            }
        }
    }
    private fun performAction() {
        when (actionId) {
            // Toggles the original player; when that player is uninitialized, both comparisons are
            // false, because null equals neither false nor true, so the tap does nothing and shows
            // no toast.
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("play_audio_file_noise_remover")
                val context = fragment.context
                val handler = fragment.progressHandler
                val progressRunnable = fragment.progressRunnable
                if (fragment.mediaPlayerOrNull?.isPlaying == false) {
                    // pauseAudio runs before start, so it cannot halt the playback that is about
                    // to begin.
                    fragment.pauseAudio()
                    fragment.mediaPlayer.start()
                    fragment.binding.btnPlayPause.setImageResource(R.drawable.ic_pause)
                    // The progress runnable first fires 100 ms after play starts; removeCallbacks
                    // on pause drops any pending run.
                    handler.postDelayed(progressRunnable, 100)
                } else if (fragment.mediaPlayerOrNull?.isPlaying == true) {
                    fragment.mediaPlayer.pause()
                    fragment.binding.btnPlayPause.setImageResource(R.drawable.ic_play)
                    handler.removeCallbacks(progressRunnable)
                }
            }

            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("play_noise_removed_audio")
                val context = fragment.context
                val handler = fragment.progressHandler
                val progressRunnable = fragment.progressRunnable
                if (fragment.mediaPlayer2OrNull?.isPlaying == false) {
                    fragment.pauseAudio()
                    fragment.mediaPlayer2.start()
                    fragment.binding.audioPlayBtn.setImageResource(R.drawable.audio_pause_btn)
                    handler.postDelayed(progressRunnable, 100)
                } else if (fragment.mediaPlayer2OrNull?.isPlaying == true) {
                    fragment.mediaPlayer2.pause()
                    fragment.binding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                    handler.removeCallbacks(progressRunnable)
                } else {
                    val context = fragment.context
                    if (context != null) {
                        AppUtils.showToast(
                            context,
                            fragment.getString(R.string.please_wait_media_player_is_initializing)
                        )
                    }
                }
            }

            3 -> {
                fragment.showQuitDialog()
            }

            // Checks run in order: the original player must exist, then the input file must exist,
            // and only then is the command built.
            4 -> {
                fragment.mainActivity?.logAnalyticsEvent("reduce_noise_in_selected_audio")
                val originalPlayer = fragment.mediaPlayerOrNull
                if (originalPlayer == null) {
                    val context = fragment.context
                    if (context != null) {
                        AppUtils.showToast(
                            context,
                            fragment.getString(R.string.please_wait_media_player_is_initializing)
                        )
                    }
                } else if (fragment.audioPath?.let { StringUtils.fileExists(it) } != true) {
                    val context = fragment.context
                    if (context != null) {
                        AppUtils.showToast(
                            context,
                            fragment.getString(R.string.input_file_not_found)
                        )
                    }
                    // With the input file gone, the screen pops itself, but only while
                    // jalleRia is the current destination, so a repeated tap cannot pop an
                    // unrelated screen. Navigation failures are ignored.
                    try {
                        val navController = NavHostFragment.findNavController(fragment)
                        if (navController.currentDestination?.id == R.id.jalleRia) {
                            navController.popBackStack()
                        }
                    } catch (_: Exception) {
                    }
                } else {

                    // Each run gets a new timestamped suffix, which also becomes the default name
                    // that action 5 puts in the rename field.
                    fragment.reducedSuffix = "noise_reduced_" + AppUtils.timestamp()
                    fragment.pauseAudio()
                    fragment.mainActivity?.logAnalyticsEvent("loading_noise_removing")
                    val suffix = fragment.reducedSuffix
                    // outputUri and format must both be set by this point, because the `!!` on
                    // either throws on null.
                    val outputUri = fragment.outputUri!!
                    val context = fragment.context
                    if (context != null) {
                        // The filter's input is the path resolved from outputUri, while audioPath
                        // is only checked for existence above.
                        val inputPath = AppUtils.getPathFromUri(context, outputUri)
                        val outputPath =
                            AppUtils.createOutputFile(context, suffix, fragment.format!!, true)
                                .path
                        // reducedPath is stored before the command is built, so the command's last
                        // element reads the new output path.
                        fragment.reducedPath = outputPath
                        val extension = "extension " + fragment.format
                        println(extension)
                        // Only m4a adds AAC encoder flags; every other format passes an empty
                        // string in that slot.
                        val encoding = when (fragment.format) {
                            "m4a" -> "-c:a aac -strict experimental -vn"
                            else -> ""
                        }
                        // Falls back to "128k" when the fragment has no activity.
                        val bitrate =
                            fragment.activity?.let { AppUtils.getBitrate(it) } ?: "128k"
                        // mp3 and m4a add "-b:a" with the bitrate, while other formats omit it;
                        // for example, a wav run is -y, -i, the quoted input, the filter, "", then
                        // the output path. The filter is afftdn with a 25 dB noise reduction and a
                        // -30 dB noise floor, followed by a volume gain of 1.5.
                        val command = when (fragment.format) {
                            "mp3", "m4a" -> arrayOf(
                                "-y",
                                "-i",
                                "\"" + inputPath + "\"",
                                " -af " + "\"afftdn=nr=25:nf=-30," + "volume=1.5\"",
                                "-b:a",
                                bitrate,
                                encoding,
                                fragment.reducedPath
                            )

                            else -> arrayOf(
                                "-y", "-i",
                                "\"" + inputPath + "\"",
                                " -af " + "\"afftdn=nr=25:nf=-30," + "volume=1.5\"",
                                encoding,
                                fragment.reducedPath
                            )
                        }
                        AppUtils.executeFfmpeg(
                            command,
                            fragment
                        )
                    }
                    // This part runs even when context was null above and no command started; in
                    // that case the builder is null, exitDialog becomes null and nothing is shown.
                    val dialogContext = fragment.context
                    val dialogBuilder = if (dialogContext != null) {
                        AlertDialog.Builder(
                            dialogContext,
                            R.style.CustomAlertDialogStyle
                        )
                    } else null
                    // The progress binding's root serves as the dialog's view and is also kept in
                    // rootLayout.
                    val rootView = fragment.progressBinding.root
                    dialogBuilder?.setView(rootView)?.setCancelable(false)
                    val builtDialog = dialogBuilder?.create()
                    // The progress dialog replaces whatever exitDialog held before.
                    fragment.exitDialog = builtDialog
                    fragment.rootLayout = rootView
                    builtDialog?.setOnDismissListener(DialogDismissListener(fragment, 2))
                    val dialog: Dialog? = fragment.exitDialog
                    dialog?.show()
                    val progressBinding = fragment.progressBinding
                    // The label is set after show, on the same progress binding that the dialog
                    // displays.
                    AppUtils.updateSavingDialog(progressBinding, fragment.getString(R.string.processing))
                }
            }


            else -> {
                // Action 5, the only id that reaches this branch, because invoke sends just 0, 1,
                // 3, 4 and 5 here.
                fragment.mainActivity?.logAnalyticsEvent("next_button_click_in_noise_remover")
                // Same missing-input handling as action 4: a toast, then a pop only while jalleRia
                // is the current destination.
                if (fragment.audioPath?.let { StringUtils.fileExists(it) } != true) {
                    val context = fragment.context
                    if (context != null) {
                        AppUtils.showToast(context, fragment.getString(R.string.input_file_not_found))
                    }
                    try {
                        val navController =
                            NavHostFragment.findNavController(fragment)
                        if (navController.currentDestination?.id == R.id.jalleRia) {
                            navController.popBackStack()
                        }
                    } catch (_: Exception) {
                    }
                } else {

                    fragment.mainActivity?.logAnalyticsEvent("rename_noise_removed_file")
                    // The binding is inflated on the first read of value, by routing id 8 through
                    // invoke to its rename branch, and the result is cast back to
                    // RenameDialogBinding.
                    val dialogBinding = lazy {
                        JalleRiaActions(fragment,8)() as RenameDialogBinding
                    }
                    // dialog is null without a context, but the binding is still read below.
                    val dialog =
                        fragment.context?.let {
                            AlertDialog.Builder(
                                it,
                                R.style.CustomAlertDialogStyle
                            ).setView(dialogBinding.value.root).setCancelable(false).create()
                        }

                    val cancel = dialogBinding.value.cancelText
                    // Cancel (id 2) and confirm (id 3) share the same dialog and the same lazy
                    // binding, so both act on the one inflated view.
                    AppUtils.setOnClick(cancel, JalleRiaAction(fragment, dialog, dialogBinding, 2))
                    val confirm = dialogBinding.value.confirmText
                    AppUtils.setOnClick(confirm, JalleRiaAction(fragment, dialog, dialogBinding, 3))
                    if (dialog != null) {
                        dialog.setOnDismissListener(DismissListener(dialog, dialogBinding, 5))
                    }
                    val nameInput = dialogBinding.value.nameInput
                    // The field is prefilled with reducedSuffix, which stays null until action 4
                    // has run. The cursor is then put at the end, so a name of length n puts it at
                    // n, and later focus selects the whole name.
                    nameInput.setText(fragment.reducedSuffix)
                    val length = dialogBinding.value.nameInput.length()
                    val nameInput2 = dialogBinding.value.nameInput
                    nameInput2.setSelection(length)
                    val nameInput3 = dialogBinding.value.nameInput
                    nameInput3.setSelectAllOnFocus(true)
                    val context = fragment.context
                    if (context != null) {
                        val nameInput4 = dialogBinding.value.nameInput
                        val color = ContextCompat.getColor(
                            context,
                            R.color.thirtyPrecentAppBlue

                        )
                        nameInput4.setHighlightColor(color)
                    }
                    // The dialog is shown only after every listener and field setting is in place.
                    dialog?.show()
                }
            }
        }
    }
}
