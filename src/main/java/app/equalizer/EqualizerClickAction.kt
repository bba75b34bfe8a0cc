/*
 * A callable object whose id selects its job. Ids 0 to 3 inflate and return the equalizer screen
 * binding or one of the dialog bindings. Id 4 checks for changes and an existing input file, then
 * builds the rename dialog from the fragment's renameBinding and wires confirm, cancel and dismiss
 * listeners to it. Id 5 toggles the fragment's MediaPlayer between playing and paused, and starts
 * or stops the progressUpdater on the handler to match. Any other id builds the quit dialog. Each
 * dialog and its root view are stored on the fragment before the dialog is shown.
 */
package app.equalizer

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import app.common.StringUtils

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment

import app.databinding.EqualizerBinding
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding

import app.audio2.AppUtils

/**
 * The invoke result is typed Any because it is either a binding or Unit.
 */
class EqualizerClickAction(private val fragment: EqualizerFragment, val id: Int) : () -> Any
{
    override fun invoke(): Any
    {

        // This is called only from the id 4, id 5 and other-id branches of the when near the end,
        // so ids 0 to 3 never run an action.
        fun runAction()
        {
            when(id)
            {
                // Id 4 opens the rename dialog only when the sliders were moved and the model's
                // file still exists; otherwise it shows a toast.
                4 -> {
                    // The analytics event is logged before hasChanges is checked, so it counts
                    // every click, including ones that save nothing.
                    fragment.mainActivity?.logAnalyticsEvent("next_button_clicked_in_equalizer")
                    if (fragment.hasChanges){
                        val d = fragment.audioModel?.data
                        // A null data path and a path whose file is missing both take the
                        // toast-and-go-home branch.
                        if (d != null && StringUtils.fileExists(d))
                        {
                            fragment.mainActivity?.logAnalyticsEvent("rename_equalizer_file")
                            val builder = fragment.context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
                            // The dialog's content is the fragment's renameBinding root, which is
                            // also kept as renameDialogRoot.
                            fragment.renameBinding.run {
                                builder?.setView(root)
                                fragment.renameDialog = builder?.create()
                                fragment.renameDialogRoot = root

                                // The default name is "audio_editor_" followed by
                                // AppUtils.timestamp().
                                val equalizerName = "audio_editor_${AppUtils.timestamp()}"
                                nameInput.setText(equalizerName)
                                // The cursor goes to the end of the text, and setSelectAllOnFocus
                                // makes the whole name selected whenever the field gains focus.
                                nameInput.setSelection(nameInput.length())
                                nameInput.setSelectAllOnFocus(true)
                                fragment.context?.let{ nameInput.highlightColor = ContextCompat.getColor(it, R.color.thirtyPrecentAppBlue) }

                                // On the rename dialog, confirm uses listener id 2 and cancel uses
                                // id 3; its dismiss listener uses id 1.
                                confirmText.setOnClickListener(EqualizerDialogClickListener(fragment, 2))
                                cancelText.setOnClickListener(EqualizerDialogClickListener(fragment, 3))
                            }

                            fragment.renameDialog?.setOnDismissListener(EqualizerDialogDismissListener(fragment, 1))
                            fragment.renameDialog!!.show()
                        }else
                        {
                            fragment.context?.let {
                                AppUtils.showToast(it,
                                    "Input file not found"
                                )
                            }
                            // Go back to the home screen if the equalizer is still showing
                            try {
                                // findNavController throws if the fragment has no NavController,
                                // and the empty catch swallows that, leaving only the toast.
                                val navController = fragment.findNavController()
                                val currentDestination = navController.currentDestination

                                // The stack is popped only while the equalizer is still the
                                // current destination. Passing false keeps homeScreenFragment on
                                // the stack as the new top.
                                if (currentDestination?.id == R.id.equalizerFragment) {
                                    navController.popBackStack(R.id.homeScreenFragment, false)
                                }
                            } catch (e: Exception) { }
                        }
                    }
                    else   //if not hasChanges
                    {
                        fragment.context?.let { AppUtils.showToast(it, "Please make any change to save audio") }
                    }
                }
                5 -> {
                    val activity = fragment.mainActivity
                    AppUtils.logDebug( "testing tag eqqqqq clicked")
                    AppUtils.logDebug( "testing tag eqqqqq ${fragment.debugTag}")
                    try {
                        // When mediaPlayer is null, neither branch matches and the click has no
                        // effect.
                        if (fragment.mediaPlayer != null && !fragment.mediaPlayer!!.isPlaying)
                        {
                            AppUtils.logDebug( "testing tag eqqqqq if")
                            AppUtils.logDebug( "testing tag eqqqqq ${fragment.debugFlag}")
                            fragment.mediaPlayer!!.start()
                            fragment.binding.playButton.setImageResource(R.drawable.ic_pause)
                            // The first progress update runs 100 ms after playback starts; pausing
                            // removes any pending progressUpdater callback from the handler.
                            fragment.handler.postDelayed(fragment.progressUpdater, 100)
                        }
                        else if ((fragment.mediaPlayer != null && fragment.mediaPlayer!!.isPlaying))
                        {
                            AppUtils.logDebug( "testing tag eqqqqq else if")
                            AppUtils.logDebug( "testing tag eqqqqq else ${fragment.debugFlag}")
                            fragment.mediaPlayer!!.pause()
                            fragment.binding.playButton.setImageResource(R.drawable.ic_play)
                            fragment.handler.removeCallbacks(fragment.progressUpdater)
                        }
                    }
                    catch (e: Exception)
                    {
                        // A MediaPlayer in an invalid state throws on start or pause. The
                        // exception is logged, and the button icon stays as it was.
                        AppUtils.logException(e)
                    }

                }
                else -> {
                    // This branch runs for negative ids and ids above 5.
                    fragment.mainActivity?.logAnalyticsEvent("quit_equalizer")
                    val builder = fragment.context?.let { AlertDialog.Builder(it, R.style.CustomAlertDialogStyle) }
                    fragment.quitBinding.run {
                        builder?.setView(root)
                        fragment.quitDialog = builder?.create()
                        fragment.quitDialogRoot = root

                        // The quit dialog reverses the rename dialog's order: cancel uses listener
                        // id 0, confirm uses id 1, and dismiss uses id 0.
                        cancelText.setOnClickListener(EqualizerDialogClickListener(fragment, 0))
                        confirmText.setOnClickListener(EqualizerDialogClickListener(fragment, 1))
                    }

                    fragment.quitDialog?.setOnDismissListener(EqualizerDialogDismissListener(fragment, 0))
                    fragment.quitDialog!!.show()

                }
            }
        }

        // ids 0-3 inflate the screen and dialog bindings, the others handle button clicks
        val binding =  when(id)
        {
            // Each binding is inflated with the fragment's layoutInflater and no parent.
            0 -> EqualizerBinding.inflate(fragment.layoutInflater)
            1 -> QuitDialogBinding.inflate(fragment.layoutInflater)
            2 -> RenameDialogBinding.inflate(fragment.layoutInflater)
            3 -> SavingDialogBinding.inflate(fragment.layoutInflater)
            4 -> runAction()
            5 -> runAction()
            else ->  runAction()

        }

        // Ids 0 to 3 return a binding and every other id returns Unit, so callers must cast the
        // result to the binding type they expect.
        return binding

    }

}
