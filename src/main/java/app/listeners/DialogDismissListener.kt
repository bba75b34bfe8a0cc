/*
 * Routes a dialog's dismissal to the object that owns it, with type choosing how target is cast
 * and cleaned up. Types 1, 2, 6 and 7 pass the owning fragment's dialog and its view to
 * AppUtils.onDialogDismissed. Type 0 rebuilds the audio-to-video player, type 4 dismisses a boxed
 * dialog, type 8 clears a TaskHolder's job, and every other type goes to NativeAdPresenter.b.
 * Because target is Any, the object passed in must match the type, or the cast throws
 * ClassCastException.
 */
package app.listeners

import android.app.Dialog
import android.content.DialogInterface
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment
import com.example.audioeditor.ui.fragments.home.recorder.recorder.RecorderFragment
import com.example.audioeditor.ui.fragments.home.saved_screen.SavedScreenFragment
import com.example.audioeditor.ui.fragments.home.split_audio.QuabeZaFragment
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import com.vungle.ads.internal.presenter.NativeAdPresenter
import tasks.TaskHolder
import app.audio2.AppUtils
import kotlin.jvm.internal.Ref

class DialogDismissListener(val target: Any, val type: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (type) {
            0 -> {
                // This branch repeats the cancel steps of AudioToVideoActions, without its
                // isSaveReady and loader guard or its analytics event. Any dismissal of the sheet
                // therefore resets the player to audioPath.
                val frag = target as AudioToVideo
                frag.isMuted = false
                // the player may not have been created yet
                runCatching { frag.mediaPlayer }.getOrNull()?.let { player ->
                    player.release()
                    frag.progressHandler.removeCallbacks(frag.progressRunnable)
                }
                frag.setTouchFlag(false)
                frag.preparePlayer(frag.videoUri, frag.audioPath)
            }
            1 -> {
                val frag = target as InsertAudioFragment
                AppUtils.onDialogDismissed(frag.savingDialog, frag.savingRoot)
            }
            // Cases 3 (recorder: dialog, dialogView) and 5 (saved screen: the option flags and radio views of another
            // version, its private binding), written for other versions of those screens, are in
            // DialogDismissListenerOtherKinds.kt: nothing in the build makes a listener of those types.
            2 -> {
                val frag = target as JalleRiaFragment
                AppUtils.onDialogDismissed(frag.exitDialog, frag.rootLayout)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val trialAlertDialog = target as Ref.ObjectRef<Dialog>
                // The dialog is read from element when the dismissal happens, so the dialog stored
                // there last is the one dismissed.
                trialAlertDialog.element.dismiss()
            }
            6 -> {
                val frag = target as QuabeZaFragment
                AppUtils.onDialogDismissed(frag.dialog, frag.dialogView)
            }
            7 -> {
                val frag = target as TextToAudioFragment
                AppUtils.onDialogDismissed(frag.progressDialog, frag.progressDialogView)
            }
            8 -> {
                val holder = target as TaskHolder
                holder.job = null
            }
            else -> {
                // Every type not handled above, including negative ones, lands here and needs
                // target to be a NativeAdPresenter.
                NativeAdPresenter.b(target as NativeAdPresenter, di)
            }
        }
    }

}
