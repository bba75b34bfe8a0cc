/*
 * Runs one deferred step for the fragment: action 0 closes exitDialog and secondaryContainer, and
 * every other action value calls clearKeepScreenOn.
 */
package app.daltavia

import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment
import app.audio2.AppUtils

class DaltaViaRunnable(
    private val fragment: DaltaViaFragment,
    private val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                AppUtils.hideDialogAndView(fragment.exitDialog, fragment.secondaryContainer)
            }
            1 -> {
                fragment.clearKeepScreenOn()
            }
            else -> {
                // Values other than 0 and 1 behave exactly like action 1.
                fragment.clearKeepScreenOn()
            }
        }
    }
}
