/*
 * Updates the folder audio screen's views from a Runnable whose mode is fixed at construction.
 * Mode 0 copies pageTitle into the title text, and any other mode shows loadedContent in the
 * content binding's root and makes its title and content views visible. It touches views, so it
 * must run on the main thread.
 */
package app.folders

import android.view.View

import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment

import app.audio2.AppUtils

class FragmentUiRunnable(private val fragment: FolderAudiosSelectionFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> fragment.getMainBinding().pageTitleText.text = fragment.pageTitle
            // Modes 1 to 5 and the else branch run identical steps.
            1, 2, 3, 4, 5 -> {
                AppUtils.showContent(fragment.loadedContent, fragment.getContentBinding().root)
                fragment.getContentBinding().titleView.visibility = View.VISIBLE
                fragment.getContentBinding().contentView.visibility = View.VISIBLE
            }
            else -> {
                AppUtils.showContent(fragment.loadedContent, fragment.getContentBinding().root)
                fragment.getContentBinding().titleView.visibility = View.VISIBLE
                fragment.getContentBinding().contentView.visibility = View.VISIBLE
            }
        }
    }
}
