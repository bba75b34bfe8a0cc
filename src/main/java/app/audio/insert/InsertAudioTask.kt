/*
 * Builds the waveform for the audio loaded in player, or tells the user it cannot be built.
 * execute reads the player's duration to choose the branch. Under the limit it asks the fragment's
 * waveform view to sample the audio from filePath, using uri only when filePath is null, with a
 * callback that runs an InsertAudioActionHandler. Otherwise it hides the loader and shows an alert
 * whose content is a DialogFileLocationBinding produced by that handler.
 */
package app.audio.insert

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils
import app.databinding.DialogFileLocationBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment

class InsertAudioTask(
    private val player: MediaPlayer,
    private val filePath: String?,
    private val fragment: InsertAudioFragment,
    private val uri: Uri?
) {
    fun execute() {

        // duration is in milliseconds: a 59-minute track (3,540,000) is sampled, a 90-minute one
        // (5,400,000) gets the dialog.
        player.duration.apply {
            // A waveform is only built for audio shorter than one hour
            if (this < 3600000) {
                if (filePath != null) {
                    try {
                        // The handler kind passed in the completion callback is 3 for a path
                        // source and 4 for a URI source.
                        fragment.binding.waveform.setSampleFromPath(filePath) { InsertAudioActionHandler(fragment, 3)() }
                    } catch (e: Exception) {
                        AppUtils.logError(e)
                    } catch (e: OutOfMemoryError) {
                        AppUtils.logError(e)
                    }
                } else {
                    // With neither a path nor a uri, no sampling starts.
                    uri?.let {
                        try {
                            fragment.binding.waveform.setSampleFromUri(it) { InsertAudioActionHandler(fragment, 4)() }
                        } catch (e: Exception) {
                            AppUtils.logError(e)
                        } catch (e: OutOfMemoryError) {
                            AppUtils.logError(e)
                        }
                    }
                }
            } else {
                AppUtils.hideView(fragment.binding.loader)
                try {
                    // lazy defers running handler kind 2 until dialog.value is first read below;
                    // the result is cast to DialogFileLocationBinding and every later read reuses
                    // that same binding.
                    val dialog = lazy { InsertAudioActionHandler(fragment, 2)() as DialogFileLocationBinding }

                    var alertDialog: AlertDialog?
                    val builder: AlertDialog.Builder? = (fragment.context?.let {
                        AlertDialog.Builder(
                            it,
                            R.style.CustomAlertDialogStyle
                        )
                    })


                    dialog.value.tvFileLocation.text =
                        fragment.getString(R.string.waveform_not_created)
                    dialog.value.tvLocationValue.text =
                        fragment.getString(R.string.sorry_waveform_cannot_be_created_as_duration_has_exceeded_the_limitation_of_1_5_hours)

                    // The binding's root becomes the dialog content, so the two texts set above
                    // appear in it.
                    builder?.setView(dialog.value.root)
                    alertDialog = builder?.create()
                    // alertDialog is read only when OK is tapped, after create has assigned it.
                    AppUtils.setClickAction(dialog.value.tvOk) {
                        alertDialog!!.dismiss()
                        AppUtils.hideView(fragment.binding.loader)
                    }
                    // Runs on every dismissal, whether by OK, back press or touch outside.
                    alertDialog?.setOnDismissListener {
                        dialog.value.root.visibility = View.GONE
                    }

                    alertDialog!!.show()
                } catch (e: Exception) {

                }
            }
        }

    }


}
