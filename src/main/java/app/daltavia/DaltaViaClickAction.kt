/*
 * Runs one numbered action per instance for the ringtone maker screen. Types 0, 1, 4, 5 and 6
 * inflate and return a view binding. Types 2, 3, 7 and 8, and any other number, run a side effect
 * through perform and return Unit. These side effects read and write the fragment's shared state,
 * such as its media player, dialogs, isProcessing and saveRequested. They pass clicks and
 * dismissals on to DaltaViaClickListener and DaltaViaDismissListener instances that carry their
 * own type numbers.
 */
package app.daltavia

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.databinding.DialogFileLocationBinding
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.FragmentRingtoneMakerBinding as DaltaViaBinding
import app.databinding.SavingDialogBinding
import app.audio2.AppUtils
import app.common.StringUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment

/**
 * The type is fixed at construction, so an instance always does the same thing when invoked as a
 * no-argument function.
 */
class DaltaViaClickAction(
    private val fragment: DaltaViaFragment,
    private val type: Int
) : () -> Any {
    /**
     * Binding branches return early and every other branch falls through to return Unit, so a
     * caller must cast the result and ask only for the types that inflate one.
     */
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val binding = DaltaViaBinding.inflate(fragment.layoutInflater)
                return binding
            }

            1 -> {
                val binding = DialogFileLocationBinding.inflate(fragment.layoutInflater)
                return binding
            }

            // Types 2 and 3 are the completion callbacks handed to the waveform loaders in
            // DaltaViaTask, for a path and a uri respectively.
            2 -> {
                perform(2)
            }
            3 -> {
                perform(3)
            }
            4 ->{
                val binding = QuitDialogBinding.inflate(fragment.layoutInflater)
                return binding
            }

            5 -> {
                val binding = RenameDialogBinding.inflate(fragment.layoutInflater)
                return binding
            }
            6 -> {
                val binding = SavingDialogBinding.inflate(fragment.layoutInflater)
                return binding
            }
            7 -> perform(7)
            8 -> perform(8)
            else -> perform()
        }
        return Unit
    }

    /**
     * The default of -1 selects the else branch, the quit dialog; invoke reaches it for any
     * unlisted type, for example 9 or -5.
     */
    private fun perform(type: Int = -1) {
        when (type) {
            2 -> {
                // When the fragment is detached, activity is null, so nothing is posted and the
                // runnable never runs.
                fragment.activity?.runOnUiThread(DaltaViaRunnable(fragment, 1))
            }

            3 -> {
                fragment.activity?.runOnUiThread(DaltaViaRunnable(fragment, 2))
            }
            7 -> {
                fragment.mainActivity?.logAnalyticsEvent("next_ringtone_maker_click")
                // Saving needs the source file still on disk; a null audioFile or null data counts
                // as missing and takes the not-found branch.
                if (fragment.audioFile?.data?.let { StringUtils.fileExists(it) } == true) {
                    // isProcessing is set last by DaltaViaUiTask, so saving waits until the
                    // waveform and crop window are shown.
                    if (fragment.isProcessing) {
                        // With no player nothing happens here: no dialog is shown and
                        // saveRequested is left unchanged.
                        if (fragment.mediaPlayer != null) {
                            try {

                                val builder = fragment.context?.let {
                                    AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                                }
                                val view = fragment.getWaveBinding().root
                                builder?.setView(view)
                                fragment.dialog = builder?.create()
                                fragment.containerLayout = view
                                // The default name is the prefix plus the current timestamp; the
                                // cursor is placed at the end and select-all-on-focus lets the
                                // user replace the whole name at once.
                                val defaultName = "audio_editor_${AppUtils.currentTimestamp()}"
                                fragment.mainActivity?.logAnalyticsEvent("rename_ringtone_maker_name_enter")
                                fragment.getWaveBinding().nameInput.setText(defaultName)
                                fragment.getWaveBinding().nameInput.setSelection(fragment.getWaveBinding().nameInput.length())
                                fragment.getWaveBinding().nameInput.setSelectAllOnFocus(true)
                                fragment.context?.let { fragment.getWaveBinding().nameInput.setHighlightColor(ContextCompat.getColor(it, R.color.thirtyPrecentAppBlue)) }
                                // Confirm uses listener type 6, cancel type 7, and dismissal
                                // dismiss type 1; the dialog and containerLayout fields are
                                // overwritten each time this runs.
                                fragment.getWaveBinding().confirmText.setOnClickListener(DaltaViaClickListener(fragment, 6))
                                fragment.getWaveBinding().cancelText.setOnClickListener(DaltaViaClickListener(fragment, 7))
                                fragment.dialog?.setOnDismissListener(DaltaViaDismissListener(fragment, 1))
                                fragment.dialog?.show()
                            } catch (_: Exception) {

                            }
                            // This is set after the try block, so it becomes true even when
                            // building or showing the dialog threw.
                            fragment.saveRequested = true
                        }
                    } else {
                        fragment.context?.let {
                            AppUtils.showToast(
                                it,
                                fragment.getString(R.string.please_wait_media_player_is_preparing)
                            )
                        }
                    }
                } else {
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            fragment.getString(R.string.input_file_not_found)
                        )
                    }

                    // Keep-screen-on is cleared, and the back stack pops to homeScreenFragment
                    // (kept) only when the current destination is audioToVideo; navigation errors
                    // are swallowed.
                    fragment.apply {
                        try {
                            clearKeepScreenOn()
                            val navController = findNavController()

                            if (navController.currentDestination?.id == R.id.audioToVideo) {
                                navController.popBackStack(R.id.homeScreenFragment, false)
                            }
                        } catch (_: Exception) {

                        }
                    }
                }
            }

            8 -> {
                fragment.mainActivity?.logAnalyticsEvent("play_ringtone_maker")
                val context = fragment.context
                val player = fragment.mediaPlayer
                val handler = fragment.handler
                val updater = fragment.progressUpdater
                // Toggles on the player's current state. Starting shows the pause icon and
                // schedules progressUpdater after 100 ms. Pausing shows the play icon and removes
                // pending updater posts so progress stops. A null player changes nothing.
                if (player != null && !player.isPlaying) {
                    player.start()
                    fragment.getMainBinding().btnPlayPause.setImageResource(R.drawable.pause_button)
                    handler.postDelayed(updater, 100)
                } else if (player != null && player.isPlaying) {
                    player.pause()
                    fragment.getMainBinding().btnPlayPause.setImageResource(R.drawable.play_button)
                    handler.removeCallbacks(updater)
                }
            }

            else -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_ringtone_maker")

                    val builder = fragment.context?.let {
                        AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                    }
                    // The quit dialog reuses adBinding's root view and stores the dialog in
                    // progressDialog and the view in bannerContainer, replacing their earlier
                    // values.
                    val view = fragment.adBinding.value.root
                    builder?.setView(view)
                    fragment.progressDialog = builder?.create()
                    fragment.bannerContainer = view
                    //custom text start
                    fragment.adBinding.value.messageText.text = fragment.context?.let { ContextCompat.getString(it,
                        R.string.are_you_sure_you_want_to_quit) }
                    // Cancel maps to listener type 4, confirm to type 5, and dismissal to dismiss
                    // type 0.
                    fragment.adBinding.value.cancelButton.setOnClickListener(DaltaViaClickListener(fragment, 4))
                    fragment.adBinding.value.confirmButton.setOnClickListener(DaltaViaClickListener(fragment, 5))
                    fragment.progressDialog?.setOnDismissListener(DaltaViaDismissListener(fragment, 0))
                    fragment.progressDialog!!.show()

            }
        }
    }
}
