/*
 * Resets a pair of the fragment's views through AppUtils.resetViews when a dialog closes: the
 * toolbar and content views in mode 0, the dialog views in mode 1, and the progress views in any
 * other mode.
 */
package app.pelrolin.listeners

import android.content.DialogInterface
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.video_to_audio.VideoToAudioFragment

// mode selects which dialog this listener is attached to
class PelroLinDismissListener(val fragment: VideoToAudioFragment, val mode: Int): DialogInterface.OnDismissListener{
    override fun onDismiss(dialog: DialogInterface?) {
        when (mode) {
            0 -> {
                AppUtils.resetViews(fragment.toolbarView, fragment.contentView)
            }

            1 -> {
                AppUtils.resetViews(fragment.dialogView, fragment.dialogContainer)
            }

            else -> {
                AppUtils.resetViews(fragment.progressView, fragment.progressContainer)
            }
        }
    }
}
