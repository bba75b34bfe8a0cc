/*
 * Builds a waveform for the mix fragment, or shows an info dialog when the player's duration is
 * one hour or more. A known file path is used before a content Uri. Each load passes a
 * MixAudioFragmentAction, numbered 2 for a path and 3 for a Uri. Load errors are logged and not
 * rethrown. For long audio, the keep flag is cleared and a dialog is built from a lazily created
 * binding.
 */
package app.mixaudio

import android.media.MediaPlayer
import android.net.Uri
import app.action.DeferredAction
import app.databinding.DialogFileLocationBinding
import app.home.DialogDismissListener
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

suspend fun LoadWaveformCoroutine(player: MediaPlayer, path: String?, mixAudioFragment: MixAudioFragment, uri: Uri?) {
    // Waveforms are only built for audio shorter than one hour; longer audio gets an info dialog instead
    if (player.duration < 3600000) {
        // If both path and uri are null, nothing is loaded and no dialog is shown.
        if (path != null) {
            try {
                mixAudioFragment.binding.waveform.loadFromPath(path, MixAudioFragmentAction(mixAudioFragment, 2))
            } catch (e: Exception) {
                AppUtils.logError(e)
            }
        } else if (uri != null) {
            try {
                mixAudioFragment.binding.waveform.loadFromUri(uri, MixAudioFragmentAction(mixAudioFragment, 3))
            } catch (e: Exception) {
                AppUtils.logError(e)
            }
        }
    } else {
        MixAudioFragment.clearKeepFlag(mixAudioFragment)
        try {
            // The OK action and the dismiss listener both get this reference, so they act on the
            // same dialog once it is stored below.
            val dialogRef = Ref.ObjectRef<AlertDialog?>()
            // The binding is created on first access, and the four later value reads all return
            // that same instance.
            val dialogBinding = lazy(MixAudioFragmentAction(mixAudioFragment, 1))
            val builder = mixAudioFragment.context?.let {
                AlertDialog.Builder(it, R.style.CustomAlertDialogStyle)
            }
            (dialogBinding.value as DialogFileLocationBinding).tvFileLocation.text = mixAudioFragment.getString(R.string.waveform_not_created)
            (dialogBinding.value as DialogFileLocationBinding).tvLocationValue.text = mixAudioFragment.getString(R.string.sorry_waveform_cannot_be_created_as_duration_has_exceeded_the_limitation_of_1_5_hours)
            val root = (dialogBinding.value as DialogFileLocationBinding).root
            builder?.setView(root)
            dialogRef.element = builder?.create()
            AppUtils.setOnSafeClick((dialogBinding.value as DialogFileLocationBinding).tvOk, DeferredAction(8, mixAudioFragment, dialogRef, root))
            dialogRef.element?.setOnDismissListener(DialogDismissListener(dialogRef, root, 5))
            // If the fragment has no context, the builder and dialog are null, so this throws and
            // the catch below ends the call with nothing shown.
            dialogRef.element!!.show()
        } catch (ignored: Exception) {
        }
    }
}
