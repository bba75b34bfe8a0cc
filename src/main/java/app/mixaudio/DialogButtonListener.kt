/*
 * Handles a click on a mix-screen dialog button by dismissing the fragment's alertDialog through
 * AppUtils.dismissDialogDelayed. For any mode other than 0 it also leaves the mix screen before
 * dismissing.
 */
package app.mixaudio

import android.view.View
import app.audio2.AppUtils
import navigation.NavigationHelper
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment

class DialogButtonListener(
    private val fragment: MixAudioFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment) {
            when (mode) {

                0 -> {
                    AppUtils.dismissDialogDelayed(
                        alertDialog,
                        dialogRoot
                    )
                }

                else -> {
                    val navController = NavigationHelper.getNavController(this)
                    val current = navController.currentDestination
                    // The destination check stops popBackStack from removing another screen once
                    // navigation has already left the mix screen. The dialog is dismissed either
                    // way.
                    if (current?.id == R.id.mixAudioFragment) {
                        navController.popBackStack()
                    }

                    AppUtils.dismissDialogDelayed(
                        alertDialog,
                        dialogRoot
                    )
                }
            }
        }
    }
}
