package app.equalizer

import android.content.DialogInterface
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment

/** Detaches a closed dialog's reused view: 0 the quit dialog, 1 the rename dialog, other values the saving dialog. */
class EqualizerDialogDismissListener(private val fragment: EqualizerFragment, private val action: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Any action besides 0 and 1, such as the 2 that the rename confirm sets, detaches the
        // saving dialog's view.
        when (action) {
            0 -> AppUtils.dismissDialog(fragment.quitDialog, fragment.quitDialogRoot)
            1 -> AppUtils.dismissDialog(fragment.renameDialog, fragment.renameDialogRoot)
            else -> AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogView)
        }
    }
}
