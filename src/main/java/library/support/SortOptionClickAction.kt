/*
 * Handles taps in the sort dialog, chosen by id: 0 is ascending, 1 descending, 2 sort by title,
 * and any other id sort by recently added. Each action updates the dialog's views through the
 * shared lazy SortDialogBinding and writes the fragment's state strings, which
 * LibraryFragmentAction loaded from preferences before showing the dialog. Every branch is guarded
 * by the current state, so tapping the option already chosen changes nothing. Ascending and
 * descending act only while title sorting is chosen.
 */
package library.support

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.LibraryFragment
import app.databinding.SortDialogBinding
import helpers.ResourceCompat

// Click handlers of the sort dialog, selected by id
class SortOptionClickAction(val feature: LibraryFragment, val lazyBinding: Lazy<Any>, val id: Int) : () -> Unit {

    private fun performAction() {
        when (id) {
            0 -> {
                // Ascending order, only while sorting by title
                if (feature.pendingState == "checked" && !feature.searchEnabled) {
                    // A true searchEnabled marks ascending as chosen, so a second ascending tap
                    // fails the guard and does nothing.
                    feature.searchEnabled = true
                    val context = feature.context
                    // The inner applyColor call gets white and the ascending button, and the outer
                    // call gets light grey and the descending button. Each result is cast to
                    // SortDialogBinding, then ascending gets the highlighted background and
                    // descending a transparent one.
                    if (context != null) {
                        (ResourceCompat.applyColor(
                            context, R.color.light_grey,
                            (ResourceCompat.applyColor(
                                context, R.color.white,
                                (lazyBinding.value as SortDialogBinding).ascendingSortBtn, lazyBinding
                            ) as SortDialogBinding).descendingSortBtn,
                            lazyBinding
                        ) as SortDialogBinding).ascendingSortBtn
                            .setBackgroundResource(R.drawable.button_bg)
                        (lazyBinding.value as SortDialogBinding).descendingSortBtn
                            .setBackgroundResource(R.color.transparent)
                    }
                    // These fields start from the saved ascSort and descSort values.
                    feature.firstTabState = "checked"
                    feature.secondTabState = "unchecked"
                }
            }
            1 -> {
                // Descending order, only while sorting by title
                if (feature.pendingState == "checked" && feature.searchEnabled) {
                    // Mirrors id 0: the colours swap, and descending gets the highlighted
                    // background.
                    feature.searchEnabled = false
                    val context = feature.context
                    if (context != null) {
                        (ResourceCompat.applyColor(
                            context, R.color.light_grey,
                            (ResourceCompat.applyColor(
                                context, R.color.white,
                                (lazyBinding.value as SortDialogBinding).descendingSortBtn, lazyBinding
                            ) as SortDialogBinding).ascendingSortBtn,
                            lazyBinding
                        ) as SortDialogBinding).descendingSortBtn
                            .setBackgroundResource(R.drawable.button_bg)
                        (lazyBinding.value as SortDialogBinding).ascendingSortBtn
                            .setBackgroundResource(R.color.transparent)
                    }
                    feature.firstTabState = "unchecked"
                    feature.secondTabState = "checked"
                }
            }
            2 -> {
                // Sort by title
                if (!feature.sortEnabled) {
                    // Choosing title disables the tab buttons, matching the dialog setup for a
                    // saved title choice.
                    feature.sortEnabled = true
                    (lazyBinding.value as SortDialogBinding).rbRecentlyAdded.isChecked = false
                    (lazyBinding.value as SortDialogBinding).rbTitle.isChecked = true
                    feature.disableTabButtons(lazyBinding.value as SortDialogBinding)
                    feature.pendingState = "checked"
                    feature.selectedState = "unchecked"
                }
            }
            else -> {
                // Sort by recently added
                if (feature.sortEnabled) {
                    // After switching to recently added, ascending and descending taps are ignored
                    // because pendingState is no longer "checked".
                    feature.sortEnabled = false
                    (lazyBinding.value as SortDialogBinding).rbTitle.isChecked = false
                    (lazyBinding.value as SortDialogBinding).rbRecentlyAdded.isChecked = true
                    feature.enableTabButtons(lazyBinding.value as SortDialogBinding)
                    feature.pendingState = "unchecked"
                    feature.selectedState = "checked"
                }
            }
        }
    }

    /**
     * Every id reaches the same performAction, and the branching by id happens there.
     */
    override fun invoke() {
        when (id) {
            0 -> performAction()
            1 -> performAction()
            2 -> performAction()
            else -> performAction()
        }
    }
}
