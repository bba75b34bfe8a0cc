/*
 * Closes one of the fragment's three dialog-and-view pairs when a dialog is dismissed: action 0
 * closes progressDialog and bannerContainer, 1 closes dialog and containerLayout, and any other
 * value closes exitDialog and secondaryContainer.
 */
package app.daltavia

import android.content.DialogInterface
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import app.audio2.AppUtils

class DaltaViaDismissListener(
    private val fragment: DaltaViaFragment,
    private val action: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        when (action) {
            0 -> {
                AppUtils.hideDialogAndView(fragment.progressDialog, fragment.bannerContainer)
            }
            1 -> {
                AppUtils.hideDialogAndView(fragment.dialog, fragment.containerLayout)
            }
            else -> {
                // Action 2, used for the progress dialog built by the rename confirmation, lands
                // here.
                AppUtils.hideDialogAndView(fragment.exitDialog, fragment.secondaryContainer)
            }
        }
    }
}
