/*
 * Maps a dismissed dialog to its cleanup. Action 0 tears down the rename group and its actions, 1
 * tears down the quit group, and any other value tears down the saving dialog and its stored root
 * view. The click listener registers this listener with action 2 on the saving dialog.
 */
package app.convert.listeners

import android.content.DialogInterface
import com.example.audioeditor.ui.fragments.home.convert_format.ConvertFormat
import app.audio2.AppUtils

class ConvertFormatDismissListener(
    private val format: ConvertFormat,
    private val action: Int
) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {

        when (action) {
            0 -> {
                AppUtils.dismissDialog(
                    format.renameGroup,
                    format.renameActions
                )
            }

            1 -> {
                AppUtils.dismissDialog(
                    format.quitGroup,
                    format.quitActions
                )
            }

            else -> {
                AppUtils.dismissDialog(
                    format.savingDialog,
                    format.savingRoot
                )
            }
        }

    }
}
