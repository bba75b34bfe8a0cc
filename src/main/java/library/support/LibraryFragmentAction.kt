/*
 * Builds library screen callbacks and view bindings from a numeric id, so one class serves both as
 * a click action and as a lazy initializer. Id 0 inflates the fragment binding, id 5 the
 * sort-dialog binding, and any other id outside 1 to 4 the extra binding. Ids 1 to 4 run
 * performAction and return Unit: 1 shows a toast, 2 opens the toolbar search, 3 closes it and 4
 * builds the sort dialog. The dialog loads four saved sort strings into fragment fields, and
 * SortOptionClickAction, the button actions and the dismiss listener then share those fields and
 * one lazy binding.
 */
package library.support

import android.content.Context
import android.util.Log
import android.view.View
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import app.databinding.FragmentLibraryBinding
import app.databinding.LibraryExtraBinding
import app.databinding.SortDialogBinding
import androidx.appcompat.app.AlertDialog as AppDialog
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio.selection.DismissActionListener
import app.audio2.AppUtils

// Fragment callbacks and lazy bindings, selected by id
class LibraryFragmentAction(val feature: LibraryFragment, val id: Int) : () -> Any {

    /**
     * Only reached from invoke with ids 1 to 4, so the else branch here handles only id 4.
     */
    private fun performAction() {
        when (id) {
            // Without a context the toast is skipped.
            1 -> {
                val context = feature.context
                if (context != null) {
                    AppUtils.showToast(context, feature.getString(R.string.coming_soon))
                }
            }
            2 -> {
                // Show the search field in the toolbar
                feature.binding.toolbar.etSearch.visibility = View.VISIBLE
                feature.binding.toolbar.ivCloseSearch.visibility = View.VISIBLE
                feature.binding.toolbar.ivSearch.visibility = View.GONE
                feature.binding.toolbar.ivSort.visibility = View.GONE
                feature.binding.toolbar.tvTitle.visibility = View.GONE
                feature.binding.toolbar.etSearch.requestFocus()
                // Focus is requested first, and the keyboard task then runs about 100 ms later on
                // the main thread.
                CoroutineScope(Dispatchers.IO).launch { DelayedHideKeyboardTask(feature) }
            }
            3 -> {
                // Clear the search field and reset the query
                feature.binding.toolbar.etSearch.setText("")
                // The library update is delayed by 100 ms, so the query and search bar changes
                // below happen before it.
                CoroutineScope(Dispatchers.IO).launch { DelayedUpdateTask(feature) }
                val viewModel = feature.audioSelectionViewModel
                // The query is read after the field was cleared, then published through the view
                // model before the bar is hidden.
                val query = feature.binding.toolbar.etSearch.text.toString().trim()
                viewModel.searchQuery.value = query
                feature.hideSearchBar()
            }
            else -> {
                // Id 5 makes this lazy inflate SortDialogBinding on the first value access, and
                // every later cast and listener below shares that one instance.
                val lazyBinding = lazy(LibraryFragmentAction(feature, 5)) // Sort dialog binding

                // Null when the fragment has no context; the listeners are still attached, but no
                // dialog is shown.
                val sortDialog: AppDialog? = feature.context?.let {
                    DialogBuilder(it, R.style.CustomAlertDialogStyle)
                        .setView((lazyBinding.value as SortDialogBinding).root).create()
                }

                // Load the saved sort selections
                feature.pendingState = feature.activity
                    ?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.getString("titleRadioButton", null)
                // Each read gives null when the key was never saved or the fragment has no
                // activity, and those nulls are replaced by the defaults below.
                feature.selectedState = feature.activity
                    ?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.getString("recentRadioButton", null)
                feature.firstTabState = feature.activity
                    ?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.getString("ascSort", null)
                feature.secondTabState = feature.activity
                    ?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.getString("descSort", null)

                Log.d("TAG", "onCreateView: " + feature.pendingState)
                Log.d("TAG", "onCreateView: " + feature.selectedState)
                Log.d("TAG", "onCreateView: " + feature.firstTabState)
                Log.d("TAG", "onCreateView: " + feature.secondTabState)

                // Defaults are title sorting and ascending order; for example, a first run with no
                // saved keys gives pendingState and firstTabState "checked".
                if (feature.pendingState == null) feature.pendingState = "checked"
                if (feature.selectedState == null) feature.selectedState = "unchecked"
                if (feature.firstTabState == null) feature.firstTabState = "checked"
                if (feature.secondTabState == null) feature.secondTabState = "unchecked"

                // If both strings are "checked", both blocks run and the second wins: sortEnabled
                // ends up false and the tab buttons end up enabled.
                if (feature.pendingState == "checked") {
                    feature.sortEnabled = true
                    (lazyBinding.value as SortDialogBinding).rbTitle.isChecked = true
                    feature.disableTabButtons(lazyBinding.value as SortDialogBinding)
                } else {
                    (lazyBinding.value as SortDialogBinding).rbTitle.isChecked = false
                }
                if (feature.selectedState == "checked") {
                    feature.sortEnabled = false
                    (lazyBinding.value as SortDialogBinding).rbRecentlyAdded.isChecked = true
                    feature.enableTabButtons(lazyBinding.value as SortDialogBinding)
                } else {
                    (lazyBinding.value as SortDialogBinding).rbRecentlyAdded.isChecked = false
                }

                // Ids 0 to 3 select ascending, descending, title and recently added in
                // SortOptionClickAction.
                AppUtils.setSafeClickListener(
                    (lazyBinding.value as SortDialogBinding).ascendingSortBtn,
                    SortOptionClickAction(feature, lazyBinding, 0)
                )
                AppUtils.setSafeClickListener(
                    (lazyBinding.value as SortDialogBinding).descendingSortBtn,
                    SortOptionClickAction(feature, lazyBinding, 1)
                )
                AppUtils.setSafeClickListener(
                    (lazyBinding.value as SortDialogBinding).viewTitle,
                    SortOptionClickAction(feature, lazyBinding, 2)
                )
                AppUtils.setSafeClickListener(
                    (lazyBinding.value as SortDialogBinding).viewRecentlyAdded,
                    SortOptionClickAction(feature, lazyBinding, 3)
                )
                // Both button actions get the dialog, which may be null.
                AppUtils.setSafeClickListener(
                    (lazyBinding.value as SortDialogBinding).tvCancelRD,
                    DialogButtonClickAction(feature, sortDialog, lazyBinding, 0)
                ) // Cancel button
                AppUtils.setSafeClickListener(
                    (lazyBinding.value as SortDialogBinding).tvConfirmRD,
                    DialogButtonClickAction(feature, sortDialog, lazyBinding, 1)
                ) // Confirm button

                // The dismiss listener gets the same dialog and lazy binding, selected by id 12.
                sortDialog?.setOnDismissListener(DismissActionListener(12, feature, sortDialog, lazyBinding))

                sortDialog?.show()
            }
        }
    }

    /**
     * Ids 1 to 4 take the same path here, so their behaviour differs only inside performAction.
     */
    override fun invoke(): Any {
        when (id) {
            0 -> return FragmentLibraryBinding.inflate(feature.layoutInflater)
            1 -> {
                performAction()
                return Unit
            }
            2 -> {
                performAction()
                return Unit
            }
            3 -> {
                performAction()
                return Unit
            }
            4 -> {
                performAction()
                return Unit
            }
            5 -> return SortDialogBinding.inflate(feature.layoutInflater)
            else -> return LibraryExtraBinding.inflate(feature.layoutInflater)
        }
    }
}
