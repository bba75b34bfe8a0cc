package app.recorder.files

import android.content.DialogInterface
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import app.audio2.AppUtils

class DialogDismissListener(val fragment: EditAudioFragment, private val mode: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        when(mode){
            0->{
                // The old player is released and its progress callback removed before playAudio
                // starts again, so the previous runnable does not keep running. A null selected
                // item passes a null path.
                fragment.setDialogShowing(false)
                if (fragment.getMediaPlayer() != null) {
                    fragment.getPlayer().release()
                    fragment.getHandler().removeCallbacks(fragment.getProgressRunnable())
                }
                fragment.playAudio(fragment.getAudioUri(), fragment.getSelectedItem()?.getPath())
            }

            else->{
                AppUtils.dismissDialog(fragment.getQuitAlertDialog(), fragment.getQuitDialogView())
            }
        }
    }
}
