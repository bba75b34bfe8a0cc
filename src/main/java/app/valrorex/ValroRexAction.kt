/*
 * Each instance has a fixed index, and that index either runs a UI action on the reverse-audio
 * screen or inflates one of the screen's view bindings. The actions control two MediaPlayers, the
 * original and the reversed one. Each player has its own Handler for progress updates. Before one
 * player is toggled, the other is paused if it is playing. Saving opens a rename dialog: its
 * binding comes from another instance of this class used as a lazy initializer, and its buttons
 * are wired to RenameDialogAction instances. Reversing shows a progress dialog, builds an FFmpeg
 * areverse argument array for a new output file and passes it to AppUtils.executeCommand.
 */
package app.valrorex

import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.reverse_audio.ValroRex
import app.databinding.ProgressDialogBinding
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.ValroRexBinding
import app.listeners.DismissListener
import app.valrorex.ReverseDialogAction as RenameDialogAction
import app.audio2.AppUtils
import java.util.Locale
import kotlin.jvm.internal.Lambda

/**
 * Extends the zero-arity Lambda and implements () -> Any?, so an instance can be invoked with no
 * arguments, for example as the initializer given to lazy. actionIndex is fixed at construction.
 */
class ValroRexAction(
    private val valroRex: ValroRex,
    private val actionIndex: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Indices 0, 1, 3, 4 and 5 run their side effect through runAction and return Unit. Index 2,
     * 6, 7 and every other index return a newly inflated binding, so callers must cast the result
     * to the matching binding type.
     */
    override fun invoke(): Any? {
        return when (actionIndex) {

            0 -> {
                runAction()
                return Unit
            }

            1 -> {
                runAction()
                return Unit
            }

            // Inflates the screen layout from the screen's layoutInflater. No parent view is
            // given, so the caller attaches the root view.
            2 -> ValroRexBinding.inflate(
                valroRex.layoutInflater
            )

            3 -> {
                runAction()
                return Unit
            }

            4 -> {
                runAction()
                return Unit
            }

            5 -> {
                runAction()
                return Unit
            }

            // The progress binding is inflated here. The reverse action later reads it through
            // valroRex.progressDialogBinding.
            6 -> ProgressDialogBinding.inflate(
                valroRex.layoutInflater
            )

            7 -> QuitDialogBinding.inflate(
                valroRex.layoutInflater
            )

            else -> RenameDialogBinding.inflate(
                valroRex.layoutInflater
            )
        }
    }

    /**
     * Only indices 0, 1, 3, 4 and 5 have branches here. Any other index does nothing, because
     * invoke never sends those indices to this method.
     */
    private fun runAction() {
        when (actionIndex) {

            0 -> {
                // The analytics event is logged only when mainActivity is non-null. The rest of
                // the branch runs either way.
                valroRex.mainActivity?.logAnalyticsEvent("play_button_click_in_reverse_audio")
                valroRex.context
                val runner = valroRex.progressRunnable

                // Stop the reversed track before playing the original one
                val player2 = valroRex.mediaPlayer2
                // If the reversed player is playing, it is paused, its button returns to the play
                // icon and pending progress posts are removed from its handler.
                if (player2 != null && player2.isPlaying) {
                    player2.pause()
                    valroRex.binding.audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                    valroRex.mediaPlayer2Handler.removeCallbacks(runner)
                }

                val player = valroRex.mediaPlayer
                val handler = valroRex.mediaPlayerHandler
                // Toggles the original player. A null player leaves everything unchanged. A paused
                // player starts and its button shows pause. A playing player pauses and its button
                // shows play.
                if (player != null && !player.isPlaying) {
                    player.start()
                    valroRex.binding.audioPlayBtn.setImageResource(R.drawable.audio_pause_btn)
                    // Schedules the progress runnable 100 ms later on the original player's
                    // handler. The pause branch removes any pending post of the same runnable.
                    handler.postDelayed(runner, 100)
                } else if (player != null && player.isPlaying) {
                    player.pause()
                    valroRex.binding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                    handler.removeCallbacks(runner)
                }
            }

            // Mirrors index 0 with the roles reversed: the original player is paused first, then
            // the reversed player is toggled.
            1 -> {
                valroRex.mainActivity
                valroRex.context
                val runner = valroRex.progressRunnable

                // Stop the original track before playing the reversed one
                val player1 = valroRex.mediaPlayer
                if (player1 != null && player1.isPlaying) {
                    player1.pause()
                    valroRex.binding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                    valroRex.mediaPlayerHandler.removeCallbacks(runner)
                }

                val player = valroRex.mediaPlayer2
                val handler = valroRex.mediaPlayer2Handler
                if (player != null && !player.isPlaying) {
                    player.start()
                    valroRex.binding.audioPlayBtn2.setImageResource(R.drawable.audio_pause_btn)
                    // The reversed player's progress uses secondProgressRunnable on its own
                    // handler, also delayed 100 ms.
                    handler.postDelayed(valroRex.secondProgressRunnable, 100)
                } else if (player != null && player.isPlaying) {
                    player.pause()
                    valroRex.binding.audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                    handler.removeCallbacks(runner)
                }
            }

            3 -> {
                valroRex.mainActivity?.logAnalyticsEvent("save_reverse_audio")
                // Saving is allowed only after the audio has been reversed. Otherwise the user
                // gets a message asking them to reverse first.
                val reversed = valroRex.isReversed
                if (reversed) {
                    val handler = valroRex.mediaPlayerHandler
                    val runner = valroRex.progressRunnable


                    valroRex.mediaPlayer.let {
                        if (it != null && it.isPlaying) {
                            it.pause()
                            valroRex.binding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                            handler.removeCallbacks(runner)
                        }
                    }
                    // Removes pending progress posts again outside the isPlaying check, so a post
                    // queued while the player was already paused is also cleared.
                    handler.removeCallbacks(runner)

                    valroRex.mediaPlayer2.let {
                        if (it != null && it.isPlaying) {
                            it.pause()
                            valroRex.binding.audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                            valroRex.mediaPlayer2Handler.removeCallbacks(runner)
                        }
                    }
                    valroRex.mediaPlayer2Handler.removeCallbacks(runner)

                    valroRex.mainActivity?.logAnalyticsEvent("rename_reverse_audio")
                    // Index 8 reaches the else branch of invoke, so this lazy creates a
                    // RenameDialogBinding. It is inflated on the first .value access, and every
                    // later access returns the same binding.
                    val renameBinding = lazy(ValroRexAction(valroRex, 8))
                    var renameDialog: AlertDialog? = null

                    // When context is null, renameDialog stays null. The ?. calls below then do
                    // nothing, although the click handlers are still attached to the binding's
                    // views.
                    valroRex.context?.let { activity ->
                        renameDialog = AlertDialog.Builder(
                            activity,
                            R.style.CustomAlertDialogStyle
                        ).setView((renameBinding.value as RenameDialogBinding).root)
                            .setCancelable(false).create()
                    }

                    // Cancel and confirm get RenameDialogAction instances with indices 2 and 3.
                    // Each receives the same dialog and the same lazy binding.
                    AppUtils.setOnSingleClick(
                        (renameBinding.value as RenameDialogBinding).cancelText,
                        RenameDialogAction(valroRex, renameDialog, renameBinding, 2)
                    )

                    AppUtils.setOnSingleClick(
                        (renameBinding.value as RenameDialogBinding).confirmText,
                        RenameDialogAction(valroRex, renameDialog, renameBinding, 3)
                    )

                    // The dismiss listener receives the dialog, the lazy binding and index 8.
                    renameDialog?.setOnDismissListener(
                        DismissListener(renameDialog, renameBinding, 8)
                    )

                    // Prefills the name field with a generated default and puts the cursor at its
                    // end. Select-all-on-focus lets the user replace the whole name by typing.
                    val defaultName = "audio_editor_" + AppUtils.uniqueSuffix()
                    (renameBinding.value as RenameDialogBinding).nameInput.setText(defaultName)
                    (renameBinding.value as RenameDialogBinding).nameInput.setSelection((renameBinding.value as RenameDialogBinding).nameInput.length())
                    (renameBinding.value as RenameDialogBinding).nameInput.setSelectAllOnFocus(true)

                    valroRex.context?.let { ctx ->
                        (renameBinding.value as RenameDialogBinding).nameInput.setHighlightColor(
                            ContextCompat.getColor(ctx, R.color.thirtyPrecentAppBlue)
                        )
                    }

                    // The dialog is shown only after the views and listeners are set up, so the
                    // first frame already shows the default name.
                    renameDialog?.show()
                } else {
                    valroRex.context?.let { ctx ->
                        AppUtils.showMessage(
                            ctx,
                            valroRex.getString(R.string.please_reverse_the_audio_first)
                        )
                    }
                }
            }

            // Pauses whichever player is playing, resets its button and clears its pending
            // progress posts. exitScreen then runs whatever the playback state was.
            4 -> {
                valroRex.mainActivity?.logAnalyticsEvent("quit_reversing_audio")

                val player1 = valroRex.mediaPlayer
                val handler1 = valroRex.progressRunnable
                if (player1 != null && player1.isPlaying) {
                    player1.pause()
                    valroRex.binding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                    valroRex.mediaPlayerHandler.removeCallbacks(handler1)
                }

                val player2 = valroRex.mediaPlayer2
                val handler2 = valroRex.progressRunnable
                if (player2 != null && player2.isPlaying) {
                    player2.pause()
                    valroRex.binding.audioPlayBtn2.setImageResource(R.drawable.audio_play_btn)
                    valroRex.mediaPlayer2Handler.removeCallbacks(handler2)
                }
                valroRex.exitScreen()
            }

            5 -> {
                valroRex.mainActivity?.logAnalyticsEvent("reverse_audio")

                // Only the original player is paused before reversing. The reversed player's state
                // is left as it is.
                valroRex.mediaPlayer.let {
                    if (it != null && it.isPlaying) {
                        it.pause()
                        valroRex.binding.audioPlayBtn.setImageResource(R.drawable.audio_play_btn)
                        valroRex.mediaPlayerHandler.removeCallbacks(valroRex.progressRunnable)
                    }
                }

                valroRex.mainActivity?.logAnalyticsEvent("reversing_audio_loading")
                // The dialog is built from the shared progress binding and cannot be cancelled. It
                // is null when context is null, and then show below does nothing.
                valroRex.progressDialog = valroRex.context?.let { ctx ->
                    AlertDialog.Builder(
                        ctx,
                        R.style.CustomAlertDialogStyle
                    ).setView(valroRex.progressDialogBinding.root)
                        .setCancelable(false).create()
                }
                valroRex.progressDialog?.show()
                AppUtils.setProgressMessage(
                    valroRex.progressDialogBinding,
                    valroRex.getString(R.string.reversing)
                )

                // The whole reverse step is skipped when either audioUri or context is null.
                valroRex.audioUri?.let { uri ->
                    valroRex.context?.let { ctx ->
                        runCatching {
                            val audioPath = AppUtils.getPathFromUri(ctx, uri)
                            val outputName = "reversed_audio_" + AppUtils.uniqueSuffix()
                            // audioExtension must be set here; a null value throws and is
                            // handled in onFailure below.
                            valroRex.outputPath = AppUtils.createOutputFile(
                                ctx,
                                outputName,
                                valroRex.audioExtension!!,
                                true
                            ).path
                            val outFormat = valroRex.outputFormatArg

                            // Uses "128k" when activity is null or when getBitrate returns null.
                            val bitrateValue =
                                valroRex.activity?.let { AppUtils.getBitrate(it) } ?: "128k"

                            // Each array holds FFmpeg arguments: -y overwrites the output, -i
                            // gives the input and -af areverse reverses the audio. The input path
                            // is wrapped in quote characters inside its argument, but the output
                            // path is not.
                            val commands =
                                if (valroRex.audioExtension?.lowercase(Locale.ROOT) == "wav" &&
                                    valroRex.audioExtension?.lowercase(Locale.ROOT) == "flac"
                                ) {
                                    // This variant leaves out the -b:a bitrate option.
                                    arrayOf(
                                        "-y",
                                        "-i",
                                        "\"$audioPath\"",
                                        "-af",
                                        "areverse",
                                        outFormat,
                                        "${valroRex.outputPath}"
                                    )
                                } else {
                                    // -b:a sets the audio bitrate chosen above. outFormat is one
                                    // argument placed just before the output path.
                                    arrayOf(
                                        "-y",
                                        "-i",
                                        "\"$audioPath\"",
                                        "-af",
                                        "areverse",
                                        "-b:a",
                                        bitrateValue,
                                        outFormat,
                                        "${valroRex.outputPath}"
                                    )
                                }
                            // Logs the full argument list, joined by spaces, at debug level.
                            Log.d("testing tag", "revAudio: ${commands.joinToString(" ")} ")
                            // outputPath is already stored on the screen, so code that runs after
                            // the command can find the reversed file.
                            AppUtils.executeCommand(commands, valroRex)
                        }.onFailure {
                            AppUtils.dismissDialog(valroRex.progressDialog, valroRex.progressDialogBinding.root)
                            AppUtils.showToast(ctx, valroRex.getString(R.string.reversing_failed))
                        }
                    }
                }
            }
        }
    }
}
