/*
 * Starts drawing the waveform for a loaded player, or refuses when the track is too long. For
 * shorter tracks the sample comes from the file path when one is given, otherwise from the uri.
 * The sampler's completion runs DaltaViaClickAction type 2 for a path or type 3 for a uri. Longer
 * tracks get an explanatory dialog instead, and keep-screen-on is cleared.
 */
package app.daltavia

import android.media.MediaPlayer
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils
import app.databinding.DialogFileLocationBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import kotlin.jvm.internal.Ref
import app.home.DialogDismissListener
import app.action.DeferredAction

class DaltaViaTask(private val player: MediaPlayer, private val path: String?, private val fragment: DaltaViaFragment, private val uri: Uri?) {
    operator fun invoke() {
        // MediaPlayer.duration is in milliseconds, so the limit is 3,600,000 ms, one hour. With
        // neither a path nor a uri, nothing is loaded and no dialog appears.
        if (player.duration < 3600000) {
            if (path != null) {
                try {
                    fragment.getMainBinding().waveform.setSampleFromPath(path) { DaltaViaClickAction(fragment, 2).invoke() }
                } catch (e: Exception) {
                    AppUtils.logException(e)
                }
            } else if (uri != null) {
                try {
                    fragment.getMainBinding().waveform.setSampleFromUri(uri) { DaltaViaClickAction(fragment, 3).invoke() }
                } catch (e: Exception) {
                    AppUtils.logException(e)
                }
            }

        } else {
            fragment.clearKeepScreenOn()
            try {
                // The dialog is kept in a Ref.ObjectRef so the OK action and the dismiss listener
                // share one mutable holder. Any exception while building or showing it is
                // swallowed.
                val dialog = Ref.ObjectRef<AlertDialog?>()
                val dialogBinding by lazy { DialogFileLocationBinding.inflate(fragment.layoutInflater)
                }
                val builder = fragment.context?.let { AlertDialog.Builder(it,R.style.CustomAlertDialogStyle)}
                //custom text start
                dialogBinding.tvFileLocation.text = fragment.getString(R.string.waveform_not_created)
                dialogBinding.tvLocationValue.text =
                    fragment.getString(R.string.sorry_waveform_cannot_be_created_as_duration_has_exceeded_the_limitation_of_1_5_hours)
                val view = dialogBinding.root
                builder?.setView(view)
                dialog.element = builder?.create()
                val tvOk = dialogBinding.tvOk
                AppUtils.setDeferredClick(tvOk,DeferredAction(10,fragment,dialog,view))
                dialog.element?.setOnDismissListener(DialogDismissListener(dialog, view, 6))
                dialog.element!!.show()
            }catch (_: Exception){}
        }
    }
}
