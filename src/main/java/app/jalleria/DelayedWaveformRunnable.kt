/*
 * Runnable that closes the fragment's exit dialog by passing it and rootLayout to
 * AppUtils.dismissDialog, whatever mode it was built with.
 */
package app.jalleria

import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.noise_reducer.JalleRiaFragment

class DelayedWaveformRunnable(private val fragment : JalleRiaFragment, private val mode: Int) :
    Runnable {
    override fun run() {
       when (mode) {
           0 -> {
               AppUtils.dismissDialog(fragment.exitDialog, fragment.rootLayout)
           }
           else -> {
               AppUtils.dismissDialog(fragment.exitDialog, fragment.rootLayout)
           }
       }
    }
}
