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

/**
 * One dismiss listener shared by several screens. type selects how target is cast, so a mismatched
 * type/target pair fails with ClassCastException at dismiss time.
 */
class DialogDismissListener(val target: Any, val type: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        when (type) {
            0 -> {
                val frag = target as AudioToVideo
                frag.isMuted = false
                // the player may not have been created yet
                runCatching { frag.mediaPlayer }.getOrNull()?.let { player ->
                    player.release()
                    frag.progressHandler.removeCallbacks(frag.progressRunnable)
                }
                frag.setTouchFlag(false)
                // A fresh player is built from the current video and audio after the old one is
                // released, so playback restarts from the unedited state.
                frag.preparePlayer(frag.videoUri, frag.audioPath)
            }
            1 -> {
                val frag = target as InsertAudioFragment
                AppUtils.onDialogDismissed(frag.savingDialog, frag.savingRoot)
            }
            2 -> {
                val frag = target as JalleRiaFragment
                AppUtils.onDialogDismissed(frag.exitDialog, frag.rootLayout)
            }
            3 -> {
                val frag = target as RecorderFragment
                AppUtils.onDialogDismissed(frag.dialog, frag.dialogView)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val trialAlertDialog = target as Ref.ObjectRef<Dialog>
                trialAlertDialog.element.dismiss()
            }
            5 -> {
                val frag = target as SavedScreenFragment
                // All four option flags and radio images are reset together so the next opening of
                // the dialog starts with nothing selected.
                frag.isFirstOptionSelected = false
                frag.isSecondOptionSelected = false
                frag.isThirdOptionSelected = false
                frag.isFourthOptionSelected = false
                frag.binding.firstOptionRadio.setImageResource(R.drawable.radio_button_unchecked)
                frag.binding.secondOptionRadio.setImageResource(R.drawable.radio_button_unchecked)
                frag.binding.thirdOptionRadio.setImageResource(R.drawable.radio_button_unchecked)
                frag.binding.fourthOptionRadio.setImageResource(R.drawable.radio_button_unchecked)
            }
            6 -> {
                val frag = target as QuabeZaFragment
                AppUtils.onDialogDismissed(frag.dialog, frag.dialogView)
            }
            7 -> {
                val frag = target as TextToAudioFragment
                AppUtils.onDialogDismissed(frag.dialog, frag.dialogView)
            }
            8 -> {
                val holder = target as TaskHolder
                // Clearing job marks the holder as having no running task once its dialog goes
                // away.
                holder.job = null
            }
            else -> {
                // Any type not listed above is forwarded to NativeAdPresenter, so target must be
                // that presenter.
                NativeAdPresenter.b(target as NativeAdPresenter, di)
            }
        }
    }

}
