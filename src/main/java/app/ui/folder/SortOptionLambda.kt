/*
 * Reacts to taps inside the sort dialog: index 0 picks ascending order, 1 descending, 2 sorting by
 * title and any higher index recently added. Each branch updates the fragment's sort fields, which
 * SortDialogButtonLambda saves on confirm, and restyles or rechecks dialog views through the
 * shared lazy binding. A branch changes nothing when its choice is already active.
 */
package app.ui.folder

import com.app.resort.audio.cutter.music.editor.R
import app.databinding.SortDialogBinding
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment
import helpers.ResourceCompat

internal class SortOptionLambda(private val fragment: FolderVideosSelectionFragment, private val bindingLazy: Lazy<SortDialogBinding>, private val index:Int) : Function0<Unit>{

    override fun invoke() {
        performAction()
    }

    private fun performAction() {
        when (index) {
            0 -> {
                fragment.mainActivity
                // Direction buttons act only in title mode; in recently-added mode sortOrder is
                // "unchecked", so taps here are ignored.
                if (fragment.sortOrder == "checked") {
                    if (!fragment.sortAscending) { // Only update if not already ascending
                        fragment.sortAscending = true
                        // With no context the colours are skipped, but the state below still
                        // changes. For example, in title mode with sortAscending false, tapping
                        // ascending sets sortAscending true, nameToggleState "checked" and
                        // dateToggleState "unchecked"; a second tap does nothing.
                        fragment.context?.let { ctx ->
                            ResourceCompat.resolve(ctx, R.color.white, bindingLazy.value.ascendingSortBtn,bindingLazy).ascendingSortBtn.setBackgroundResource(R.drawable.button_bg)
                            ResourceCompat.resolve(ctx, R.color.light_grey, bindingLazy.value.descendingSortBtn,bindingLazy).descendingSortBtn.setBackgroundResource(
                                R.color.transparent
                            )
                        }
                        fragment.nameToggleState = "checked"
                        fragment.dateToggleState = "unchecked"
                    }
                }
            }

            1 -> {
                fragment.mainActivity
                if (fragment.sortOrder == "checked") {
                    // Mirrors the ascending branch: it moves the highlight to the descending
                    // button and swaps the two toggle strings.
                    if (fragment.sortAscending) { // Only update if not already descending
                        fragment.sortAscending = false
                        fragment.context?.let { ctx ->
                            ResourceCompat.resolve(ctx, R.color.white, bindingLazy.value.descendingSortBtn,bindingLazy).descendingSortBtn.setBackgroundResource(R.drawable.button_bg)
                            ResourceCompat.resolve(ctx, R.color.light_grey, bindingLazy.value.ascendingSortBtn,bindingLazy).ascendingSortBtn.setBackgroundResource(
                                R.color.transparent
                            )
                        }
                        fragment.nameToggleState = "unchecked"
                        fragment.dateToggleState = "checked"
                    }
                }
            }

            2 -> {
                fragment.mainActivity
                // Switching to title sorting enables the direction buttons and records sortOrder
                // "checked" with searchQuery "unchecked", the pair FolderVideosSelectionLambda
                // reads back.
                if (!fragment.sortByName) {
                    fragment.sortByName = true
                    bindingLazy.value.rbRecentlyAdded.setChecked(false)
                    bindingLazy.value.rbTitle.setChecked(true)
                    fragment.enableSortOptions(bindingLazy.value)
                    fragment.sortOrder = "checked"
                    fragment.searchQuery = "unchecked"
                }
            }

            else -> {
                fragment.mainActivity
                // Selecting recently added disables the direction buttons and stores the opposite
                // pair of strings.
                if (fragment.sortByName) {
                    fragment.sortByName = false
                    bindingLazy.value.rbTitle.setChecked(false)
                    bindingLazy.value.rbRecentlyAdded.setChecked(true)
                    fragment.disableSortOptions(bindingLazy.value)
                    fragment.sortOrder = "unchecked"
                    fragment.searchQuery = "checked"

                }
            }
        }
    }


}
