/*
 * Runs one of several image-selection UI actions chosen by actionId, and returns a value only for
 * the inflation cases. Id 0 inflates ImageSelectionBinding, any id outside 0 to 4 inflates
 * SortDialogBinding, and ids 1 to 4 return Unit. Id 2 builds the sort dialog and restores its
 * radio state from the fragment's loaded preferences. It then wires SortRadioToggleAction and
 * RenameDialogAction to the dialog's buttons, and all of them share one lazy binding, so every
 * handler touches the same views. Ids 3 and 4 open and reset the search bar, and each launches a
 * delayed coroutine on IO that later moves to the main thread.
 */
package imageselection

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment
import app.databinding.ImageSelectionBinding
import app.databinding.SortDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio2.dismissDialog
import app.audio2.setClickListener

class ImageSearchSortAction(
    private val fragment: ImageSelectionFragment,
    private val actionId: Int
) : () -> Any {
    override operator fun invoke(): Any {
         when (actionId) {
             0 ->
                 return ImageSelectionBinding.inflate(fragment.layoutInflater)
             1 -> {
                 // A visible search field means search is open, so this back action closes the
                 // search instead of navigating away.
                 if (fragment.binding.etSearch.isVisible) {
                     fragment.clearSearch()
                 } else {
                     ImageSelectionFragment.navigateToAudioToVideo(fragment)
                 }
             }
             2 -> {
                 // Inflate the dialog layout
                 val sortDialog: Lazy<SortDialogBinding> = lazy {
                     // Reuses this class with id 5, which falls into the else branch and inflates
                     // SortDialogBinding; the cast depends on that branch.
                     ImageSearchSortAction(fragment, 5).invoke() as SortDialogBinding
                 }
                 // The dialog is null when the fragment has no context, so the show and dismiss
                 // calls below use safe calls.
                 val dialog =
                     fragment.context?.let { context ->
                         AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
                             .setView(sortDialog.value.root)
                             .create() }

                 // Loads the stored state strings before titleRadioState and recentRadioState are
                 // read below.
                 fragment.loadPreferences()

                 // The two checks are independent: if both states were "checked", the recent block
                 // runs last, leaving showSearch false and the sort buttons disabled.
                 if (fragment.titleRadioState == "checked") {
                     fragment.showSearch = true
                     sortDialog.value.titleRadio.isChecked = true
                     fragment.enableSortButtons(sortDialog.value)
                 } else {
                     sortDialog.value.titleRadio.isChecked = false
                 }

                 if (fragment.recentRadioState == "checked") {
                     fragment.showSearch = false
                     sortDialog.value.recentlyAddedRadio.isChecked = true
                     fragment.disableSortButtons(sortDialog.value)
                 } else {
                     sortDialog.value.recentlyAddedRadio.isChecked = false
                 }

                 // Handle click events on the sort options
                 sortDialog.value.ascendingSortBtn.setClickListener(SortRadioToggleAction(fragment, sortDialog, 0))

                 sortDialog.value.descendingSortBtn.setClickListener(SortRadioToggleAction(fragment, sortDialog, 1))

                 sortDialog.value.viewTitle.setClickListener(SortRadioToggleAction(fragment, sortDialog, 2))

                 sortDialog.value.viewRecentlyAdded.setClickListener(SortRadioToggleAction(fragment, sortDialog, 3))

                 // Handle click events for the cancel and confirm buttons
                 sortDialog.value.tvCancelRD.setClickListener(RenameDialogAction(fragment, dialog, sortDialog, 0))

                 // Id 0 only dismisses; id 1 first applies the sort to the view model and saves
                 // the state strings.
                 sortDialog.value.tvConfirmRD.setClickListener(RenameDialogAction(fragment, dialog, sortDialog, 1))

                 // However the dialog is closed, dismissDialog receives the same lazily built root
                 // view.
                 dialog?.setOnDismissListener {
                     dialog.dismissDialog(sortDialog.value.root)
                 }
                 dialog?.show()
             }
             3 -> {
                 // Swaps the title, search and sort buttons for the search field and its clear
                 // icon.
                 fragment.binding.etSearch.visibility = View.VISIBLE
                 fragment.binding.ivCross.visibility = View.VISIBLE
                 fragment.binding.searchBtn.visibility = View.GONE
                 fragment.binding.sortBtn.visibility = View.GONE
                 fragment.binding.pageTitleText.visibility = View.GONE
                 fragment.binding.etSearch.requestFocus()

                 // The coroutine waits 100 ms, giving the focus request time to settle, then shows
                 // the keyboard on the main thread.
                 CoroutineScope(Dispatchers.IO).launch(block = DelayedKeyboardHideCoroutine(fragment))
             }
             4 -> {
                 fragment.binding.etSearch.setText("")
                 // The delayed clear runs about 100 ms later on the main thread, after the
                 // synchronous reset below has finished.
                 CoroutineScope(Dispatchers.IO).launch(block = DelayedSearchClearCoroutine(fragment))

                 // The text was just set to empty, so searchText is always "" here and the view
                 // model's query is reset.
                 val searchText = fragment.binding.etSearch.text.toString().trim()
                 fragment.viewModel.searchQuery.value = searchText
                 fragment.clearSearch()
             }
             else -> return SortDialogBinding.inflate(fragment.layoutInflater)
         }
         // Ids 1 to 4 end here, so callers of those ids get Unit rather than a binding.
         return Unit
    }
}
