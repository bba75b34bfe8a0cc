/*
 * Runnable that dismisses the fragment's progress dialog through AppUtils, passing the secondary
 * binding's root; mode 0 and every other mode make the same call.
 */
package app.pelvatro

import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.home.silence_remover.PelvaTroFragment

class DialogRefreshTask(val fragment: PelvaTroFragment, val mode: Int) : Runnable {
    override fun run() {when(mode){
        0-> {
            AppUtils.dismissDialog(fragment.progressDialog, fragment.getSecondaryBinding().root)
        }
        else-> {
            AppUtils.dismissDialog(fragment.progressDialog, fragment.getSecondaryBinding().root)
        }}
    }

}
