/*
 * Starts the waveform for the loaded audio, or explains why none is drawn. Under the duration
 * limit it loads samples from the file path, or from the Uri when there is no path, and shows the
 * waveform view when loading reports back. Over the limit it closes any open dialog and shows an
 * information dialog instead. The dialog is kept in a Ref holder so the OK handler and the dismiss
 * listener can reach it.
 */
package app.trim

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import app.databinding.DialogFileLocationBinding
import kotlin.jvm.internal.Ref
import app.audio2.AppUtils

class WaveformLoadCoroutine(
    private val player: MediaPlayer,
    private val path: String?,
    private val fragment: TrimAudioFragment,
    private val uri: Uri?
) {

    suspend fun run() {
        // MediaPlayer reports duration in milliseconds, so 3600000 is 60 minutes.
        val duration = player.duration
        // Waveforms are only built for audio shorter than one hour
        if (duration < 3600000) {
            try {
                // The path wins when both are given. If both are null nothing loads and the
                // waveform view keeps its current visibility.
                if (path != null) {
                    fragment.binding.waveformView.setSampleFromPath(path) {
                        fragment.binding.waveformView.visibility = View.VISIBLE
                    }
                } else if (uri != null) {
                    fragment.binding.waveformView.setSampleFromUri(uri) {
                        fragment.binding.waveformView.visibility = View.VISIBLE
                    }
                }
            } catch (e: Exception) {
                // Errors while starting the load are only logged, so the coroutine still returns
                // normally.
                AppUtils.logException(e)
            }
        } else {
            fragment.dismissOpenDialog()
            try {
                val waveformBindingRef = Ref.ObjectRef<AlertDialog?>()
                // The binding is built lazily and cast to DialogFileLocationBinding at each use.
                val waveformBinding by lazy { DialogFileLocationBinding.inflate(fragment.layoutInflater) }
                // With no context the builder is null, so no dialog is created. The !! below then
                // throws, the empty catch swallows it, and nothing is shown.
                val builderRef: AlertDialog.Builder? = fragment.context?.let {
                    AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
                }
                (waveformBinding as DialogFileLocationBinding).tvFileLocation.text =
                    fragment.getString(R.string.waveform_not_created)
                (waveformBinding as DialogFileLocationBinding).tvLocationValue.text =
                    fragment.getString(R.string.sorry_waveform_cannot_be_created_as_duration_has_exceeded_the_limitation_of_1_5_hours)
                val view = (waveformBinding as DialogFileLocationBinding).root
                builderRef?.setView(view)
                waveformBindingRef.element = builderRef?.create()
                AppUtils.setSafeClickListener((waveformBinding as DialogFileLocationBinding).tvOk) {
                    waveformBindingRef.element?.dismiss()
                }
                // On dismiss the inflated root is detached from its parent, so that view no longer
                // stays attached to the closed dialog.
                waveformBindingRef.element?.setOnDismissListener {
                    (view.parent as? ViewGroup)?.removeView(view)
                }
                waveformBindingRef.element!!.show()
            } catch (e: Exception) {
            }
        }
    }
}
