/*
 * A dismiss listener that hands one of an AudioCompressFragment's dialog and view pairs to
 * AppUtils.dismissDialog, chosen by kind: 0 takes the rename pair, 1 the quit pair, and any other
 * value the progress pair.
 */
package app.velvara

import android.content.DialogInterface

import com.example.audioeditor.ui.fragments.home.compress_audio.AudioCompressFragment

import app.audio2.AppUtils

class DismissCallback(@JvmField val fragment: AudioCompressFragment, @JvmField val kind: Int) : DialogInterface.OnDismissListener
{
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                AppUtils.dismissDialog(
                    this@DismissCallback.fragment.renameDialog,
                    this@DismissCallback.fragment.renameDialogView
                )
            }
            1 -> {
                AppUtils.dismissDialog(
                    this@DismissCallback.fragment.quitDialog,
                    this@DismissCallback.fragment.quitDialogView
                )
            }
            else -> {
                // ClickListener registers this listener with kind 2 on the progress dialog, so the
                // dialog that fired the event is passed back to dismissDialog along with its view.
                AppUtils.dismissDialog(
                    this@DismissCallback.fragment.progressDialog,
                    this@DismissCallback.fragment.progressDialogView
                )
            }
        }
    }
}
