/*
 * Handles the sort dialog's cancel and confirm buttons. Id 0 only dismisses. Any other id copies
 * the fragment's sort choices into the view model, stores the four state strings in the
 * AudioEditorPrefs preferences, and then dismisses. The binding is the same lazy instance the
 * dialog was built from, so dismissDialog gets the root view that is actually shown.
 */
package imageselection

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment
import app.databinding.SortDialogBinding
import app.audio2.dismissDialog

class RenameDialogAction(
    private val fragment: ImageSelectionFragment,
    private val dialog: AlertDialog?,
    private val viewBindingLazy: Lazy<SortDialogBinding>,
    private val actionId: Int
) : () -> Unit {
    override operator fun invoke() {
        when (actionId) {
            0 -> dialog.dismissDialog(viewBindingLazy.value.root)

            else -> {
                // Apply the chosen sort order and save it to SharedPreferences
                fragment.viewModel.isTitleSort.value = fragment.showSearch
                // Under recently added, isAscending keeps its previous value.
                if (fragment.showSearch) {
                    fragment.viewModel.isAscending.value = fragment.ascSelected
                }
                // Each line opens its own editor and applies it asynchronously; if the fragment
                // has no activity, nothing is saved.
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()?.putString("titleRadioButton", fragment.titleRadioState)?.apply()
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()?.putString("recentRadioButton", fragment.recentRadioState)?.apply()
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()?.putString("ascSort", fragment.ascSortState)?.apply()
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)?.edit()?.putString("descSort", fragment.descSortState)?.apply()
                dialog.dismissDialog(viewBindingLazy.value.root)
            }
        }
    }
}
