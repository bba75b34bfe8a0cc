/*
 * Forwards a dialog's dismissal to AppUtils.dismissDialog, passing the dialog and root the
 * fragment stored for it. Code 0 uses renameDialog with volumeBar, code 1 uses quitDialog with
 * quitDialogView, and any other code uses progressDialog with muteOption. The codes match those
 * set by AlveLioActions and by the save path in AlveLioClickListener.
 */
package alvelio

import android.content.DialogInterface
import com.example.audioeditor.ui.fragments.home.volume_boost.AlveLioFragment
import app.audio2.AppUtils

class AlveLioDismissListener(private val fragment: AlveLioFragment, private val action: Int) :
        DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (action) {
            0 -> {
                AppUtils.dismissDialog(
                        fragment.renameDialog,
                        fragment.volumeBar
                )
            }

            1 -> {
                AppUtils.dismissDialog(
                        fragment.quitDialog,
                        fragment.quitDialogView
                )
            }

            else -> {
                AppUtils.dismissDialog(
                        fragment.progressDialog,
                        fragment.muteOption
                )
            }
        }
    }
}
