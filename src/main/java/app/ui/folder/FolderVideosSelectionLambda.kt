/*
 * Serves the folder-videos screen through one callable keyed by an index: 0 inflates the screen
 * binding, any index outside 0 to 4 inflates the sort-dialog binding, and 1 to 4 run a UI action
 * and return Unit. Action 2 builds the sort dialog and loads the saved sort choice from
 * preferences into the fragment. It also wires SortOptionLambda and SortDialogButtonLambda onto
 * one shared lazy binding, so every listener edits the same dialog views. Action 3 opens the
 * search field and action 4 clears it.
 */
package app.ui.folder

import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.audio.selection.DismissActionListener
import app.databinding.FolderVideosSelectionBinding
import app.databinding.SortDialogBinding
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.audio2.AppUtils

internal class FolderVideosSelectionLambda(private val fragment: FolderVideosSelectionFragment, private val index: Int) : Function0<Any>{

    /**
     * Returns Any so one class can hand back either binding type; callers cast the result, as the
     * sort dialog does with index 5.
     */
    override fun invoke(): Any = when(index){
        0 -> FolderVideosSelectionBinding.inflate(fragment.layoutInflater)
        1-> {
            performAction()
        }
        2-> {
            performAction()
        }
        3 -> {
           performAction()
        }
        4 -> {
            performAction()
        }
        else->{
            SortDialogBinding.inflate(fragment.layoutInflater)
        }

    }



    private fun performAction() {

        when (index) {
            1 -> {
                fragment.mainActivity
                fragment.popBackIfOnFolderVideos()
            }

            2 -> {
                fragment.mainActivity
                Log.d("TAG", "showSortDialog: aaaaaaa")
                // Inflation waits until the first value access, which normally happens in setView
                // below; with no context the dialog is null and the first access is at rbTitle
                // instead.
                val bindingLazy = lazy { FolderVideosSelectionLambda(fragment, 5).invoke() as SortDialogBinding }

                val dialog = fragment.context?.let {

                    AlertDialog.Builder(
                        it,
                        R.style.CustomAlertDialogStyle
                    ).setView(bindingLazy.value.rootView)
                        .create()
                }

                // Each of the four strings becomes null when the activity or the key is missing,
                // and the defaults below then apply.
                fragment.sortOrder = fragment.activity?.getSharedPreferences(
                    "AudioEditorPrefs",
                    android.content.Context.MODE_PRIVATE)?.getString("titleRadioButton", null)

                fragment.searchQuery= fragment.activity?.getSharedPreferences(
                    "AudioEditorPrefs",
                    android.content.Context.MODE_PRIVATE)?.getString("recentRadioButton", null)

                fragment.nameToggleState= fragment.activity?.getSharedPreferences(
                    "AudioEditorPrefs",
                    android.content.Context.MODE_PRIVATE)?.getString("ascSort", null)

                fragment.dateToggleState= fragment.activity?.getSharedPreferences(
                    "AudioEditorPrefs",
                    android.content.Context.MODE_PRIVATE)?.getString("descSort", null)

                Log.d("TAG", "onCreateView: ${fragment.sortOrder}")
                Log.d("TAG", "onCreateView: ${fragment.searchQuery}")
                Log.d("TAG", "onCreateView: ${fragment.nameToggleState}")
                Log.d("TAG", "onCreateView: ${fragment.dateToggleState}")

                // On a first run with no saved preferences, the title radio is checked, recently
                // added is unchecked, the name toggle is "checked" and the date toggle is
                // "unchecked".
                if (fragment.sortOrder == null){
                    fragment.sortOrder = "checked"
                }
                if (fragment.searchQuery == null){
                    fragment.searchQuery = "unchecked"
                }
                if (fragment.nameToggleState == null){
                    fragment.nameToggleState = "checked"
                }
                if (fragment.dateToggleState == null){
                    fragment.dateToggleState = "unchecked"
                }



                // Here searchQuery holds the recently-added radio state. The recently-added block
                // runs second, so if both strings are "checked" it leaves sortByName false and the
                // direction options disabled.
                if (fragment.sortOrder == "checked") {
                    fragment.sortByName = true
                    bindingLazy.value.rbTitle.setChecked(true)
                    fragment.enableSortOptions(bindingLazy.value)
                } else {
                    bindingLazy.value.rbTitle.setChecked(false)
                }

                if (fragment.searchQuery=="checked") {
                    fragment.sortByName = false
                    bindingLazy.value.rbRecentlyAdded.setChecked(true)
                    fragment.disableSortOptions(bindingLazy.value)
                } else {
                    bindingLazy.value.rbRecentlyAdded.setChecked(false)
                }

                // Set listeners for sort direction
                AppUtils.setOnClick(bindingLazy.value.ascendingSortBtn, SortOptionLambda(fragment, bindingLazy, 0))
                AppUtils.setOnClick(bindingLazy.value.descendingSortBtn, SortOptionLambda(fragment, bindingLazy, 1))

                AppUtils.setOnClick(bindingLazy.value.viewTitle, SortOptionLambda(fragment, bindingLazy, 2))

                AppUtils.setOnClick(bindingLazy.value.viewRecentlyAdded, SortOptionLambda(fragment, bindingLazy, 3))


                // Set listeners for Confirm and Cancel buttons
                AppUtils.setOnClick(bindingLazy.value.tvCancelRD, SortDialogButtonLambda(fragment, dialog, bindingLazy, 0))
                // With no context the dialog is null: the button lambdas still receive null, while
                // the dismiss listener and show() are skipped.
                AppUtils.setOnClick(bindingLazy.value.tvConfirmRD, SortDialogButtonLambda(fragment, dialog, bindingLazy, 1))

                dialog?.setOnDismissListener(DismissActionListener(5,fragment, dialog, bindingLazy))

                // Show the dialog
                dialog?.show()
            }

            3 -> {
                fragment.mainActivity

                // In search mode the field and cross are shown, while the search button, sort
                // button and title are set to GONE so they take no space.
                fragment.binding.searchField.visibility = View.VISIBLE
                fragment.binding.ivCross.visibility = View.VISIBLE
                fragment.binding.searchBtn.visibility = View.GONE
                fragment.binding.sortBtn.visibility = View.GONE
                fragment.binding.pageTitleText.visibility = View.GONE


                fragment.binding.searchField.requestFocus()
                // Open keyboard automatically using another coroutine after 100ms delay
                CoroutineScope(Dispatchers.IO).launch {
                    // delayedSearchFocus switches to the main thread itself before touching views,
                    // so launching on the IO dispatcher does not touch views off the main thread.
                    delayedSearchFocus(fragment)
                }

            }

            else -> {
                fragment.mainActivity
                // Reached only for index 4, since invoke calls performAction just for 1 to 4; it
                // empties the search field text.
                fragment.binding.searchField.setText("")
            }



        }

    }

}
