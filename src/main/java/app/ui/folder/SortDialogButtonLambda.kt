/*
 * Handles the two buttons of the sort dialog: index 0 cancels and any other index confirms.
 * Confirm rebuilds the list from the fragment's current sort fields. It then saves those fields to
 * the same preference keys that FolderVideosSelectionLambda reads when it opens the dialog, so the
 * next opening restores them.
 */
package app.ui.folder

import androidx.appcompat.app.AlertDialog
import app.databinding.SortDialogBinding
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment
import app.audio2.AppUtils

internal class SortDialogButtonLambda(private val fragment: FolderVideosSelectionFragment, private val dialog: AlertDialog?, private val bindingLazy: Lazy<SortDialogBinding>, private val index:Int) : Function0<Unit>{

    override fun invoke() {
        performAction()
    }

    private fun performAction() {
        when (index) {
            // Cancel saves nothing; fields that SortOptionLambda already changed on the fragment
            // stay as they are in memory.
            0 -> {
                fragment.mainActivity
                AppUtils.setDialogView(dialog, bindingLazy.value.rootView)
            }

            else -> {
                fragment.mainActivity

                // Runs before the writes below, so the list uses the in-memory fields; apply()
                // then saves each key asynchronously.
                fragment.setupRecycler(true)
                AppUtils.showToast(fragment.requireContext(),"Done")

                // Store sort preferences
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", android.content.Context.MODE_PRIVATE)?.edit()?.putString("titleRadioButton", fragment.sortOrder)?.apply()


                fragment.activity?.getSharedPreferences("AudioEditorPrefs", android.content.Context.MODE_PRIVATE)?.edit()?.putString("recentRadioButton", fragment.searchQuery)?.apply()

                fragment.activity?.getSharedPreferences("AudioEditorPrefs", android.content.Context.MODE_PRIVATE)?.edit()?.putString("ascSort", fragment.nameToggleState)?.apply()

                fragment.activity?.getSharedPreferences("AudioEditorPrefs", android.content.Context.MODE_PRIVATE)?.edit()?.putString("descSort", fragment.dateToggleState)?.apply()

                AppUtils.setDialogView(dialog, bindingLazy.value.rootView)
            }
        }
    }
}
