/*
 * Handles both answers of a quit confirmation dialog as a function object, so it can be passed
 * wherever a () -> Unit click action is expected. kind 0 logs the "no" event and only closes the
 * dialog. Any other kind logs two events, sends the fragment home and then closes the dialog.
 */
package app.audio.insert

import androidx.appcompat.app.AlertDialog
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment
import app.databinding.QuitDialogBinding

class QuitAction(
    private val fragment: InsertAudioFragment,
    private val dialog: AlertDialog?,
    private val bindingLazy: Lazy<QuitDialogBinding>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // mainActivity?. skips logging when the fragment has no activity.
                fragment.mainActivity?.logAnalyticsEvent("quit_no_inserting_audio")
                AppUtils.dismissDialog(
                    dialog,
                    bindingLazy.value.root
                )
            }

            else -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_yes_inserting_audio")
                fragment.mainActivity?.logAnalyticsEvent("back_home_from_insert")
                fragment.returnHome()
                AppUtils.dismissDialog(
                    dialog,
                    bindingLazy.value.root
                )
            }
        }
    }
}
