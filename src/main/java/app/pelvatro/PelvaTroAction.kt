/*
 * Carries out the silence-remover screen's actions, chosen by an integer mode. Modes 0 and 1
 * toggle one of the fragment's two MediaPlayers and pause the other. Mode 3 pauses both and opens
 * a rename dialog. Mode 4 pauses both and asks to quit. Mode 5 shows a progress dialog and runs an
 * FFmpeg silenceremove filter on the loaded audio. Modes 2, 6, 7 and all others inflate and return
 * view bindings. Each playback check goes through playerOrNull, so a player that is not set counts
 * as not playing. Each pause also removes that player's progress runnable from its handler, which
 * stops the UI updates.
 */
package app.pelvatro

import android.media.MediaPlayer
import app.listeners.DismissListener
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import app.audio2.AppUtils
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.FragmentSilenceRemoverBinding as PelvaTroBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.silence_remover.PelvaTroFragment
import compat.ColorCompat

// The fragment's players are lateinit; one that is not set yet reads as null here.
private inline fun playerOrNull(read: () -> MediaPlayer): MediaPlayer? =
    try {
        read()
    } catch (e: UninitializedPropertyAccessException) {
        // Only the uninitialized-lateinit case is caught; any other exception thrown by read
        // propagates to the caller.
        null
    }

/**
 * Actions of [PelvaTroFragment] selected by [mode]: playback toggles, save, quit and
 * silence removal return [Unit]; the other modes inflate a view binding.
 */
class PelvaTroAction(val fragment: PelvaTroFragment, val mode: Int) : () -> Any {
    /**
     * Binding modes leave through their own return; the others fall through to the final return
     * Unit, so callers must cast the result by mode.
     */
    override fun invoke(): Any {when(mode){
        0-> {fragment.mainActivity?.logAnalyticsEvent("play_button_click_in_silence_remover")
            val context = fragment.context
            // The second player is paused first, so starting the first player from this button
            // does not overlap it.
            val mediaPlayer2Snapshot = playerOrNull { fragment.mediaPlayer2 }
            val playProgressRunnableSnapshot = fragment.playProgressRunnable

            if (mediaPlayer2Snapshot?.isPlaying == true) {
                fragment.mediaPlayer2.pause()
                fragment.getMainBinding().audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                fragment.secondaryPlayHandler.removeCallbacks(fragment.secondaryProgressRunnable)
            }
            val mediaPlayerSnapshot = playerOrNull { fragment.mediaPlayer }
            val playHandlerSnapshot = fragment.playHandler

            // A null snapshot fails both isPlaying checks, so with no player set nothing happens;
            // after a start, the first progress update is posted 100 ms later.
            if (mediaPlayerSnapshot?.isPlaying == false) {
                fragment.mediaPlayer.start()
                fragment.getMainBinding().audioPlayBtn.setImageResource(R.drawable.audio_pause_btn)
                playHandlerSnapshot.postDelayed(playProgressRunnableSnapshot, 100)
            } else if (mediaPlayerSnapshot?.isPlaying == true) {
                fragment.mediaPlayer.pause()
                fragment.getMainBinding().audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                playHandlerSnapshot.removeCallbacks(playProgressRunnableSnapshot)
            }}
        // Mirrors mode 0 with the roles swapped: it pauses the first player, then toggles the
        // second and its progress runnable on secondaryPlayHandler.
        1-> {
            val context = fragment.context
            val mediaPlayerSnapshot = playerOrNull { fragment.mediaPlayer }
            val playProgressRunnableSnapshot = fragment.playProgressRunnable

            if (mediaPlayerSnapshot?.isPlaying == true) {
                fragment.mediaPlayer.pause()
                fragment.getMainBinding().audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                fragment.playHandler.removeCallbacks(playProgressRunnableSnapshot)
            }

            val mediaPlayer2Snapshot = playerOrNull { fragment.mediaPlayer2 }
            val secondaryPlayHandlerSnapshot = fragment.secondaryPlayHandler

            if (mediaPlayer2Snapshot?.isPlaying == false) {
                fragment.mediaPlayer2.start()
                fragment.getMainBinding().audioPlayBtn2.setImageResource(R.drawable.audio_pause_btn)
                secondaryPlayHandlerSnapshot.postDelayed(fragment.secondaryProgressRunnable, 100)
            } else if (mediaPlayer2Snapshot?.isPlaying == true) {
                fragment.mediaPlayer2.pause()
                fragment.getMainBinding().audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                secondaryPlayHandlerSnapshot.removeCallbacks(fragment.secondaryProgressRunnable)
            }}
        2-> return PelvaTroBinding.inflate(fragment.layoutInflater)
        3-> {fragment.mainActivity?.logAnalyticsEvent("save_silence_remover")
            // Saving is offered only after silence removal has set isSilenceRemoved; otherwise a
            // toast asks the user to remove silence first.
            if (fragment.isSilenceRemoved) {
                val mediaPlayerSnapshot = playerOrNull { fragment.mediaPlayer }
                val playHandlerSnapshot = fragment.playHandler
                val playProgressRunnableSnapshot = fragment.playProgressRunnable

                if (mediaPlayerSnapshot?.isPlaying == true) {
                    fragment.mediaPlayer.pause()
                    fragment.getMainBinding().audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                    playHandlerSnapshot.removeCallbacks(playProgressRunnableSnapshot)
                }

                // Clears any progress post still pending, even when the player was already paused
                // and the block above was skipped.
                playHandlerSnapshot.removeCallbacks(playProgressRunnableSnapshot)

                val mediaPlayer2Snapshot = playerOrNull { fragment.mediaPlayer2 }
                val secondaryPlayHandlerSnapshot = fragment.secondaryPlayHandler

                if (mediaPlayer2Snapshot?.isPlaying == true) {
                    fragment.mediaPlayer2.pause()
                    fragment.getMainBinding().audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                    secondaryPlayHandlerSnapshot.removeCallbacks(fragment.secondaryProgressRunnable)
                }

                secondaryPlayHandlerSnapshot.removeCallbacks(fragment.secondaryProgressRunnable)

                fragment.mainActivity?.logAnalyticsEvent("rename_silence_remover")
                // The lazy is forced at once by setView or by the listener setup below; passing
                // the same Lazy to RenameDialogClickAction and DismissListener lets them share one
                // inflated binding.
                val layout = lazy { RenameDialogBinding.inflate(fragment.layoutInflater) }
                val dialog = fragment.context?.let {
                    AlertDialogBuilder(it, R.style.CustomAlertDialogStyle)
                        .setView(layout.value.root)
                        .setCancelable(false)
                        .create()
                }
                // Mode 2 handles cancel and mode 3 confirm; when the fragment has no context,
                // dialog is null and is passed through as null.
                AppUtils.setClickListener(layout.value.cancelText, RenameDialogClickAction(fragment, dialog, layout, 2))
                AppUtils.setClickListener(layout.value.confirmText, RenameDialogClickAction(fragment, dialog, layout, 3))
                if (dialog != null) {
                    dialog.setOnDismissListener(DismissListener(dialog, layout, 10))
                }
                // The default name is the prefix plus AppUtils.timestamp(); the cursor goes to its
                // end, and the whole text is selected once the field gains focus.
                val defaultFileName = "audio_editor_" + AppUtils.timestamp()
                layout.value.nameInput.setText(defaultFileName)
                layout.value.nameInput.setSelection(layout.value.nameInput.length())
                layout.value.nameInput.setSelectAllOnFocus(true)

                fragment.context?.let {
                    layout.value.nameInput.highlightColor =
                        ColorCompat.getColor(it, R.color.thirtyPrecentAppBlue)
                }
                dialog?.show()
            } else {
                fragment.context?.let {
                    AppUtils.showToast(it, fragment.getString(R.string.please_remove_silence_from_audio_first))
                }
            }}
        4-> {
            // Both players and their progress callbacks are stopped before showConfirmDialog, so
            // the audio is silent while the quit confirmation is shown.
            fragment.mainActivity?.logAnalyticsEvent("quit_silence_remover")
            val mediaPlayerSnapshot = playerOrNull { fragment.mediaPlayer }
            val playProgressRunnableSnapshot = fragment.playProgressRunnable

            if (mediaPlayerSnapshot?.isPlaying == true) {
                fragment.mediaPlayer.pause()
                fragment.getMainBinding().audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                fragment.playHandler.removeCallbacks(playProgressRunnableSnapshot)
            }

            val mediaPlayer2Snapshot = playerOrNull { fragment.mediaPlayer2 }
            if (mediaPlayer2Snapshot?.isPlaying == true) {
                fragment.mediaPlayer2.pause()
                fragment.getMainBinding().audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                fragment.secondaryPlayHandler.removeCallbacks(fragment.secondaryProgressRunnable)
            }

            PelvaTroFragment.showConfirmDialog(fragment)}
        5-> {
            fragment.mainActivity?.logAnalyticsEvent("silence_remover")
            // Only the first player is paused here; the second player's state is left unchanged.
            val mediaPlayerSnapshot = playerOrNull { fragment.mediaPlayer }

            if (mediaPlayerSnapshot?.isPlaying == true) {
                fragment.mediaPlayer.pause()
                fragment.getMainBinding().audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                fragment.playHandler.removeCallbacks(fragment.playProgressRunnable)
            }

            fragment.mainActivity?.logAnalyticsEvent("silence_remover_loading")
            // The dialog is stored on the fragment so that DialogRefreshTask can dismiss it later;
            // its view is the secondary binding's root, whose progressText is set just below.
            val progressDialog = fragment.context?.let {
                AlertDialogBuilder(it, R.style.CustomAlertDialogStyle)
                    .setView(fragment.getSecondaryBinding().root)
                    .setCancelable(false)
                    .create()
            }
            fragment.progressDialog = progressDialog
            progressDialog?.show()
            val layout = fragment.getSecondaryBinding()
            layout.progressText.text = fragment.getString(R.string.removing_silence)
            val audioUri = fragment.audioUri
            // Without an audioUri or a context, the FFmpeg command is neither built nor run.
            if (audioUri != null) {
                fragment.context?.let { context ->
                    runCatching {
                        // Any exception in this block, including a null audioExtension reaching
                        // !!, goes to onProcessFailure with its message, or with an empty string
                        // when it has none.
                        val inputPath = AppUtils.getPathFromUri(context, audioUri)
                        val defaultFileName = "silence_removed_" + AppUtils.timestamp()
                        val extension = fragment.audioExtension!!
                        // The output path is stored on the fragment and then read back as the last
                        // FFmpeg argument.
                        fragment.outputFileName = AppUtils.createOutputFile(
                            context,
                            defaultFileName,
                            extension,
                            true
                        ).path
                        val options = fragment.getFfmpegOptions()
                        // The bitrate comes from AppUtils.getBitrate while the fragment has an
                        // activity; otherwise it falls back to 128k.
                        val bitRate = fragment.activity?.let {
                            AppUtils.getBitrate(it)
                        } ?: "128k"
                        // Only mp3 and m4a output gets an explicit audio bitrate.
                        val commands =
                            if (fragment.audioExtension == "mp3" || fragment.audioExtension == "m4a") {
                                // With stop_periods=-1, silenceremove cuts every silent stretch of
                                // at least 1 second below -25 dB throughout the audio, not only at
                                // the start; -y lets FFmpeg overwrite an existing output file.
                                arrayOf(
                                    "-y",
                                    "-i",
                                    "\"$inputPath\"",
                                    "-af",
                                    "silenceremove=stop_periods=-1:stop_duration=1:stop_threshold=-25dB",
                                    "-b:a",
                                    bitRate,
                                    options,
                                    fragment.outputFileName
                                )
                            } else {
                                // Apart from the missing -b:a pair, this command is identical to
                                // the mp3/m4a one, so the encoder's default bitrate applies.
                                arrayOf(
                                    "-y",
                                    "-i",
                                    "\"$inputPath\"",
                                    "-af",
                                    "silenceremove=stop_periods=-1:stop_duration=1:stop_threshold=-25dB",
                                    options,
                                    fragment.outputFileName
                                )
                            }
                        AppUtils.runFfmpeg(commands, fragment)
                    }.onFailure { fragment.onProcessFailure(it.message ?: "") }
                }
            }}
        // Each call inflates a fresh binding from the fragment's layoutInflater; nothing is cached
        // between calls.
        6-> return SavingDialogBinding.inflate(fragment.layoutInflater)
        7-> return QuitDialogBinding.inflate(fragment.layoutInflater)
        else-> return RenameDialogBinding.inflate(fragment.layoutInflater)
    }
        // Reached only by modes 0, 1, 3, 4 and 5, since every other branch returns a binding.
        return Unit
    }


}
