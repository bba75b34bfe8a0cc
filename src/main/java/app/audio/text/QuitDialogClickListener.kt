/*
 * Handles clicks on the two buttons of the audio-to-text quit dialog. Both buttons log analytics
 * events through the fragment's main activity and dismiss the dialog, and the non-zero id also
 * leaves the screen. The dialog and its view are read from the Ref holders at click time, so they
 * may be assigned after the listener is built.
 */
package app.audio.text

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.appcompat.app.AlertDialog
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.audio_to_text.FragmentAudioToText
import kotlin.jvm.internal.Ref
import app.audio2.AppUtils

// Id 0 is the "no" button of the quit dialog, any other id the "yes" button.
class QuitDialogClickListener(
    private val fragmentAudioToText: FragmentAudioToText,
    private val quitDialog: Ref.ObjectRef<AlertDialog>,
    private val quitDialogView: Ref.ObjectRef<ConstraintLayout>,
    private val id: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                fragmentAudioToText.mainActivity?.logEvent("quit_no_audio_to_text_saving")
                fragmentAudioToText.context
                AppUtils.dismissAlert(quitDialog.element, quitDialogView.element)
            }

            else -> {
                fragmentAudioToText.mainActivity?.logEvent("quit_yes_audio_to_text_saving")
                fragmentAudioToText.mainActivity?.logEvent("back_home_from_audio2text")
                fragmentAudioToText.context
                try {
                    val navController = fragmentAudioToText.findNavController()
                    // Popping only while this fragment is still the current destination keeps a
                    // late click from popping some other screen.
                    if (navController.currentDestination?.id == R.id.fragmentAudioToText) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {
                }
                // Navigation errors are swallowed above, so the dialog is still dismissed.
                AppUtils.dismissAlert(quitDialog.element, quitDialogView.element)
            }
        }
    }

}
