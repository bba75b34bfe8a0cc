/*
 * A function object that does one job per call, picked by the action code fixed at construction.
 * Codes 0, 4, 5 and any code outside 0–5 inflate and return a view binding through the fragment's
 * layout inflater. Codes 1, 2 and 3 act on the fragment instead: 1 toggles playback, 2 builds and
 * shows the quit dialog, and 3 shows the rename dialog or, when the input file is missing, leaves
 * the screen. The dialogs, their roots and the bindings are all stored on the fragment, where
 * AlveLioClickListener and AlveLioDismissListener read them back using matching action codes.
 */
package alvelio

import android.media.MediaPlayer
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment
import androidx.core.content.ContextCompat as ContextColors
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.VolumeBoostBinding
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import navigation.NavigationHelper
import app.common.StringUtils
import app.audio2.AppUtils

class AlveLioActions(private val fragment: AlveLioFragment, private val action: Int) :
    () -> Any {

    /**
     * The binding codes return their binding directly, while codes 1–3 fall through to the final
     * return Unit, so callers receive Any and must cast to the type they asked for.
     */
    override fun invoke(): Any {
        when (action) {
            0 -> return VolumeBoostBinding.inflate(fragment.layoutInflater)

            1 -> with(fragment) {
                mainActivity?.logAnalyticsEvent("play_button_click_volume_boost")
                context
                // mediaPlayer is lateinit; an uninitialized player counts as absent
                val player: MediaPlayer? = try {
                    mediaPlayer
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                // The handler and runnable are read once so that start and pause act on the same
                // pair: starting posts a progress update after 100 ms, and pausing removes any
                // pending one.
                val progressHandler = handler
                val progressUpdater = progressRunnable

                // When the player is null or not yet initialized, neither branch runs and the tap
                // does nothing.
                if (player != null && !player.isPlaying) {
                    mediaPlayer.start()
                    binding.playButton.setImageResource(R.drawable.ic_pause)
                    progressHandler.postDelayed(progressUpdater, 100)
                } else if (player != null && player.isPlaying) {
                    mediaPlayer.pause()
                    binding.playButton.setImageResource(R.drawable.ic_play)
                    progressHandler.removeCallbacks(progressUpdater)
                }
            }

            2 -> with(fragment) {
                mainActivity?.logAnalyticsEvent("quit_volume_boosting")
                val builder = context?.let { AlertDialogBuilder(it, R.style.CustomAlertDialogStyle) }
                // The quit layout root is kept in quitDialogView so that the click and dismiss
                // listeners can pass it, together with quitDialog, to AppUtils.dismissDialog.
                val root = extraBinding.value.root
                builder?.setView(root)
                quitDialog = builder?.create()
                quitDialogView = root
                // Click code 2 keeps the user on the screen and code 3 pops back; dismiss code 1
                // routes any dismissal through the same quit pair.
                extraBinding.value.cancelText.setOnClickListener(AlveLioClickListener(fragment, 2))
                extraBinding.value.confirmText.setOnClickListener(AlveLioClickListener(fragment, 3))
                quitDialog?.setOnDismissListener(AlveLioDismissListener(fragment, 1))
                quitDialog!!.show()
            }

            3 -> with(fragment) {
                // Only a non-null path to an existing file opens the rename dialog; a null
                // audioFile or data makes the comparison with true fail, so it takes the else
                // branch.
                if (audioFile?.data?.let { StringUtils.fileExists(it) } == true) {
                    mainActivity?.logAnalyticsEvent("rename_volume_boost_file")
                    val builder = context?.let { AlertDialogBuilder(it, R.style.CustomAlertDialogStyle) }
                    val root = optionsBinding.root
                    builder?.setView(root)
                    renameDialog = builder?.create()
                    // The rename root is kept in volumeBar, which the click and dismiss listeners
                    // pass along with renameDialog.
                    volumeBar = root
                    val timestamp = AppUtils.timestamp()
                    // For a timestamp value T the suggested name is "audio_editor_T".
                    val defaultName = "audio_editor_$timestamp"
                    optionsBinding.let { nav ->
                        nav.nameInput.setText(defaultName)
                        // This puts the cursor after the default name, and select-all-on-focus
                        // lets the first tap replace the whole name.
                        nav.nameInput.setSelection(nav.nameInput.length())
                        nav.nameInput.setSelectAllOnFocus(true)
                        context?.let { ctx ->
                            nav.nameInput.setHighlightColor(
                                ContextColors.getColor(
                                    ctx, R.color.thirtyPrecentAppBlue
                                )
                            )
                        }
                        // Confirm uses click code 0, which validates the name and starts
                        // processing; cancel uses code 1, which only closes this dialog.
                        nav.confirmText.setOnClickListener(AlveLioClickListener(fragment, 0))
                        nav.cancelText.setOnClickListener(AlveLioClickListener(fragment, 1))
                    }
                    renameDialog?.setOnDismissListener(AlveLioDismissListener(fragment, 0))
                    renameDialog!!.show()
                } else {
                    context?.let {
                        AppUtils.showToast(
                            it,
                            getString(R.string.input_file_not_found)
                        )
                    }
                    // The pop runs only while this fragment is the current destination, with
                    // inclusive set to false so home stays on the stack. Navigation exceptions are
                    // swallowed, so the toast above still shows.
                    try {
                        val navController = NavigationHelper.findNavController(this)
                        val destination = navController.currentDestination
                        if (destination != null && destination.id == R.id.alveLioFragment) {
                            navController.popBackStack(R.id.homeScreenFragment, false)
                        }
                    } catch (e: Exception) {
                        // navigation failures are ignored
                    }
                }
            }

            4 -> return QuitDialogBinding.inflate(fragment.layoutInflater)

            5 -> return RenameDialogBinding.inflate(fragment.layoutInflater)

            else -> return SavingDialogBinding.inflate(fragment.layoutInflater)
        }
        return Unit
    }
}
