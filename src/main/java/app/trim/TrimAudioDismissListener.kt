/*
 * Dismiss listener that passes one of three fade value pairs from the fragment to
 * AppUtils.handleDialogDismiss, picked by the action code fixed at construction.
 */
package app.trim

import android.content.DialogInterface
import com.example.audioeditor.ui.fragments.home.trim_audio.TrimAudioFragment
import app.audio2.AppUtils

class TrimAudioDismissListener(private val fragment: TrimAudioFragment , private val action : Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        // Codes 1 and 0 pick different pairs; any other code, such as 2 or -1, falls to the last
        // pair.
        when(action){
            1 -> AppUtils.handleDialogDismiss(fragment.volumeLargeAmountFadeOutValue, fragment.volumeSmallAmountFadeOutValue)
            0 -> AppUtils.handleDialogDismiss(fragment.volumeMuchLargeAmountFadeOutValue, fragment.volumeMuchSmallAmountFadeOutValue)
            else -> AppUtils.handleDialogDismiss(fragment.volumeMuchMuchFadeOutValue, fragment.volumeMuchMuchFadeInValue)

        }
    }
}
