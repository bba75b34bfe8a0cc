/*
 * Provides a Runnable that dismisses the fragment's quitDialog, passing the progress binding's
 * root view to AppUtils.dismissDialog.
 */
package app.audio.blank

import com.example.audioeditor.ui.fragments.home.blank_audio.BlankAudioFragment

import app.audio2.AppUtils

class BlankAudioTask(
    private val fragment: BlankAudioFragment,
    private val index: Int
) : Runnable {
    override fun run() {
        // All indexes reach the else branch.
        when (index) {
            else -> {
                fragment.apply {
                    AppUtils.dismissDialog(quitDialog, progressBinding.root)
                }
            }
        }
    }
}
