/*
 * Serves as a no-argument function whose result depends on the action. Actions 0, 3, 4 and any
 * value above 4 inflate the fragment's bindings, while 1 and 2 run runAction and return Unit.
 * runAction 1 builds the quit dialog from sliderBinding. Any other action in runAction checks that
 * the input file exists and that the speed is not "1.0". It then builds the rename dialog from
 * secondaryBinding. Both dialogs are stored in the fragment's card/container fields and wired to
 * SpeedActionClickListener and SpeedDismissListener.
 */
package app.speed.actions

import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.speed_audio.AudioSpeedFragment
import app.databinding.QuitDialogBinding
import app.databinding.RenameDialogBinding
import app.databinding.SavingDialogBinding
import app.databinding.SpeedAudioBinding
import app.common.StringUtils
import app.audio2.AppUtils

// 0, 3, 4 and higher inflate the fragment's bindings; 1 opens the quit dialog, 2 handles the next button
class SpeedViewLambda(
    private val fragment: AudioSpeedFragment,
    private val action: Int
) : () -> Any {

    /**
     * Returns Any, so callers must cast the inflated binding themselves; actions 1 and 2 yield
     * Unit.
     */
    override fun invoke(): Any {
        return when (action) {
            0 -> SpeedAudioBinding.inflate(fragment.layoutInflater)
            1, 2 -> {
                runAction()
                Unit
            }
            3 -> QuitDialogBinding.inflate(fragment.layoutInflater)
            4 -> RenameDialogBinding.inflate(fragment.layoutInflater)
            else -> SavingDialogBinding.inflate(fragment.layoutInflater)
        }
    }

    /**
     * Any action other than 1 takes the next-button path here, including 0, 3 and 4 if called
     * directly.
     */
    fun runAction() {
        when (action) {
            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_speed_feature")
                val builder: AlertDialog.Builder? =
                    fragment.context?.let {
                        AlertDialog.Builder(
                            it,
                            R.style.CustomAlertDialogStyle
                        )
                    }
                // sliderBinding must be inflated before this runs, or the !! throws.
                val view = fragment.sliderBinding?.root!!
                // The view may still be attached to a previously shown dialog
                try {
                    (view.parent as? ViewGroup)?.removeView(view)
                } catch (e: Exception) {
                    null
                }
                // With no context the builder is null, so bottomCard stays null and the show
                // call's !! throws.
                builder?.setView(view)
                fragment.bottomCard = builder?.create()
                fragment.bottomContainer = view
                // Cancel maps to action 2 (stay on screen) and confirm maps to action 3 (leave the
                // screen).
                fragment.sliderBinding?.cancelText?.setOnClickListener(
                    SpeedActionClickListener(fragment, 2)
                )

                fragment.sliderBinding?.confirmText?.setOnClickListener(
                    SpeedActionClickListener(fragment, 3)
                )

                // Any dismissal route releases the bottom pair through action 1.
                fragment.bottomCard?.setOnDismissListener(
                    SpeedDismissListener(fragment, 1)
                )
                fragment.bottomCard!!.show()
            }

            else -> {
                fragment.mainActivity?.logAnalyticsEvent("next_button_clicked_in_speed")
                // A null audioItem or data counts as a missing file and takes the not-found
                // branch.
                val fileUri=fragment.audioItem?.data
                if (fileUri?.let { StringUtils.fileExists(it) } == true) {

                    // This is an exact string compare, so only "1.0" is treated as unchanged;
                    // "1.00" or "1" would proceed to renaming.
                    if (fragment.speed == "1.0") {
                        if (fragment.context != null) {
                            val output =
                                fragment.getString(R.string.selected_speed_is_same_as_uploaded_audio_s_speed)
                            fragment.context?.let { AppUtils.showToast(it, output) }
                        }
                    } else {
                        fragment.mainActivity?.logAnalyticsEvent("rename_speed_file")

                        val builder: AlertDialog.Builder? =
                            fragment.context?.let {
                                AlertDialog.Builder(
                                    it,
                                    R.style.CustomAlertDialogStyle
                                )
                            }
                        // secondaryBinding must be inflated before this runs, or the !! throws.
                        val view = fragment.secondaryBinding?.root!!
                        builder?.setView(view)
                        fragment.topCard = builder?.create()
                        fragment.topContainer = view
                        // The default name is "audio_editor_" followed by AppUtils.timestamp().
                        val sampleText = "audio_editor_${AppUtils.timestamp()}"
                        fragment.secondaryBinding?.nameInput?.setText(sampleText)
                        // Puts the cursor at the end of the name, then selects all of it whenever
                        // the field gains focus.
                        fragment.secondaryBinding?.nameInput?.setSelection(fragment.secondaryBinding?.nameInput?.length()!!)
                        fragment.secondaryBinding?.nameInput?.setSelectAllOnFocus(true)
                        fragment.context?.let {
                            fragment.secondaryBinding?.nameInput?.highlightColor =
                                ContextCompat.getColor(it, R.color.thirtyPrecentAppBlue)
                        }
                        // Confirm runs the name check and ffmpeg step (action 0); cancel closes
                        // the dialog (action 1).
                        fragment.secondaryBinding?.confirmText?.setOnClickListener(
                            SpeedActionClickListener(fragment, 0)
                        )
                        fragment.secondaryBinding?.cancelText?.setOnClickListener(
                            SpeedActionClickListener(fragment, 1)
                        )
                        // Dismissal by any route releases the top pair through action 0.
                        fragment.topCard?.setOnDismissListener(
                            SpeedDismissListener(fragment, 0)
                        )
                        fragment.topCard!!.show()

                    }
                } else {
                    if (fragment.context != null) {
                        val nofile = fragment.getString(R.string.input_file_not_found)
                        fragment.context?.let { AppUtils.showToast(it, nofile) }
                    }

                    try {
                        val navController= NavHostFragment.findNavController(fragment)
                        val currentDestinationId=navController.currentDestination?.id

                        // Pops back to homeScreenFragment and keeps it, but only when audioToVideo
                        // is the current destination; otherwise the screen stays.
                        if (currentDestinationId==R.id.audioToVideo){
                            navController.popBackStack(R.id.homeScreenFragment,false)
                        }
                    } catch (e: Exception) {
                        // A failing NavController lookup ends runAction quietly after the toast.
                        return
                    }
                }

            }
        }
    }
}
