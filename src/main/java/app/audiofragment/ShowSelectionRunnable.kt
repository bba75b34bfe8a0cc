/*
 * A Runnable that, when run, attaches the fragment's dialog to its dialog binding's root view
 * through AppUtils. It then makes the progress bar and the content view visible. Every branch of
 * the mode switch, else included, runs the same three steps, so mode has no effect on the result.
 */
package app.audiofragment

import android.view.View
import app.audio2.AppUtils
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment

/**
 * Only the fragment is kept. run reads dialog and dialogBinding when it executes, not when the
 * object is built, so it sees the fragment's state at that moment.
 */
internal class ShowSelectionRunnable(
    val fragment: AllAudiosSelectionFragment,
    val mode: Int,
) : Runnable {

    override fun run() {
        val owner = fragment
        // Modes 0 to 4 and every other value take branches that do the same thing.
        when (mode) {
            0 -> {
                AppUtils.attachToRoot(owner.dialog, owner.dialogBinding.root)
                owner.dialogBinding.progressBar.visibility = View.VISIBLE
                owner.dialogBinding.contentView.visibility = View.VISIBLE
            }

            1 -> {
                AppUtils.attachToRoot(owner.dialog, owner.dialogBinding.root)
                owner.dialogBinding.progressBar.visibility = View.VISIBLE
                owner.dialogBinding.contentView.visibility = View.VISIBLE
            }

            2 -> {
                AppUtils.attachToRoot(owner.dialog, owner.dialogBinding.root)
                owner.dialogBinding.progressBar.visibility = View.VISIBLE
                owner.dialogBinding.contentView.visibility = View.VISIBLE
            }

            3 -> {
                AppUtils.attachToRoot(owner.dialog, owner.dialogBinding.root)
                owner.dialogBinding.progressBar.visibility = View.VISIBLE
                owner.dialogBinding.contentView.visibility = View.VISIBLE
            }

            4 -> {
                AppUtils.attachToRoot(owner.dialog, owner.dialogBinding.root)
                owner.dialogBinding.progressBar.visibility = View.VISIBLE
                owner.dialogBinding.contentView.visibility = View.VISIBLE
            }

            else -> {
                AppUtils.attachToRoot(owner.dialog, owner.dialogBinding.root)
                owner.dialogBinding.progressBar.visibility = View.VISIBLE
                owner.dialogBinding.contentView.visibility = View.VISIBLE
            }
        }
    }

}
