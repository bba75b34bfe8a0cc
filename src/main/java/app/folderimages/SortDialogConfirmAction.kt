/*
 * Handles the two bottom buttons of the sort dialog, picked by index. Index 0 dismisses the dialog
 * without saving. Any other index shows loading, saves the fragment's four sort strings to
 * AudioEditorPrefs and then dismisses.
 */
package app.folderimages

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment
import app.databinding.SortDialogBinding
import app.audio2.dismissDialog

class SortDialogConfirmAction(
    private val fragment: FolderImagesSelectionFragment,
    private val dialog: AlertDialog?,
    private val bindingLazy: Lazy<SortDialogBinding>,
    private val index: Int
)
     : () -> Unit {
    override fun invoke(): Unit = when (index) {
        0 -> fragment.mainActivity.run {
                dialog.dismissDialog(bindingLazy.value.root)
            }
        else -> fragment.mainActivity.run {
                fragment.showLoading(true)
                // These keys match the ones read when the dialog opens, so a confirmed choice
                // becomes the dialog's starting state next time. If the activity is null every
                // save is skipped, but the dialog still closes.
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()?.putString(
                        "titleRadioButton",
                        fragment.titleSort
                    )?.apply()
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()?.putString(
                        "recentRadioButton",
                        fragment.recentSort
                    )?.apply()
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()?.putString(
                        "ascSort",
                        fragment.ascSort
                    )?.apply()
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()?.putString(
                        "descSort",
                        fragment.descSort
                    )?.apply()
                dialog.dismissDialog(bindingLazy.value.root)
            }
    }
}
