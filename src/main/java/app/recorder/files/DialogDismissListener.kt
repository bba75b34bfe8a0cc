/*
 * Reacts to a dialog closing on the edit screen. Mode 0 restarts playback of the fragment's
 * current audio, and any other mode tears down the quit dialog through AppUtils.
 */
package app.recorder.files

import android.content.DialogInterface
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import app.audio2.AppUtils

class DialogDismissListener(val fragment: EditAudioFragment, private val mode: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        when(mode){
            0->{
                fragment.dialogShowing = false
                // The previous player is released and its pending progress callback removed before
                // playAudio is called with the stored URI and the selected item's path.
                if (fragment.mediaPlayer != null) {
                    fragment.player.release()
                    fragment.handler.removeCallbacks(fragment.progressRunnable)
                }
                fragment.playAudio(fragment.audioUri, fragment.selectedItem?.path)
            }

            else->{
                AppUtils.dismissDialog(fragment.quitAlertDialog, fragment.quitDialogView)
            }
        }
    }
}
