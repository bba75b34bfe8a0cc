/*
 * Handles clicks for the text-to-audio quit and rename dialogs, choosing its behavior from the
 * action code fixed at construction. Code 0 logs a declined quit, code 1 logs a confirmed quit and
 * leaves the screen, and any other value logs a cancelled rename. Every branch then hands the
 * dialog and view from the shared Ref holders to AppUtils.dismissDialog. The holders are read at
 * click time, so they can be filled in after the listener is built.
 */
package app.telrolix.helpers

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio2.AppUtils
import navigation.NavigationHelper
import com.app.resort.audio.cutter.music.editor.R.id as ViewIds
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment
import kotlin.jvm.internal.Ref

class DialogButtonClickListener(
    private val fragment: TextToAudioFragment,
    private val quitDialogRef: Ref.ObjectRef<AlertDialog?>,
    private val dialogViewRef: Ref.ObjectRef<ConstraintLayout?>,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_no_text_to_audio")
                fragment.context
                AppUtils.dismissDialog(quitDialogRef.element, dialogViewRef.element)
            }
            1 -> {
                fragment.mainActivity?.logAnalyticsEvent("quit_yes_text_to_audio")
                fragment.mainActivity?.logAnalyticsEvent("back_home_from_text2speech")

                fragment.context
                try {
                    val navController = NavigationHelper.getNavController(fragment)
                    // The back stack is popped only while telroLixFragment is the current
                    // destination, so no entry is popped when another destination is showing.
                    if (navController.currentDestination?.id == ViewIds.telroLixFragment) {
                        navController.popBackStack()
                    }
                }
                catch (e: Exception){
                    // Navigation failures are ignored
                }
                // This dismissal sits after the try block, so it still runs when navigation
                // throws.
                AppUtils.dismissDialog(quitDialogRef.element, dialogViewRef.element)
            }
            else -> {
                fragment.mainActivity?.logAnalyticsEvent("cancel_rename_text_to_audio_file")
                fragment.context
                AppUtils.dismissDialog(quitDialogRef.element, dialogViewRef.element)
            }
        }
    }
}
