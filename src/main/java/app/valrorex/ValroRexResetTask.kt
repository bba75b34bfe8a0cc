/*
 * A Runnable that hands ValroRex's dialog and the root of its dialog binding to
 * AppUtils.handleDialog when run. Both type branches make the same call.
 */
package app.valrorex

import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.reverse_audio.ValroRex

class ValroRexResetTask(val audio: ValroRex, type: Int) : Runnable {
    val type: Int = type

    override fun run() {
        when (type) {
            0 -> {
                AppUtils.handleDialog(audio.dialog, audio.dialogBinding.root)
            }
            else -> {
                AppUtils.handleDialog(audio.dialog, audio.dialogBinding.root)

            }
        }
    }

}
