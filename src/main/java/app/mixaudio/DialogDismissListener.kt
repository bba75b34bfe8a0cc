/*
 * Responds to a dialog closing by passing one of the fragment's two dialog and view pairs to
 * AppUtils.dismissDialogDelayed, chosen by mode.
 */
package app.mixaudio

import android.content.DialogInterface
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment

class DialogDismissListener(
    private val fragment: MixAudioFragment,
    private val mode: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        with(fragment) {
            // Mode 0 uses dialog with dialogView; every other mode uses alertDialog with
            // dialogRoot.
            when(mode) {
                0 -> {
                    AppUtils.dismissDialogDelayed(
                        dialog,
                        dialogView
                    )
                }

                else -> {
                    AppUtils.dismissDialogDelayed(
                        alertDialog,
                        dialogRoot
                    )
                }
            }
        }
    }
}
