/*
 * Reacts to taps in the sort dialog according to actionId: 0 and 1 pick ascending or descending, 2
 * selects title sort, and any other id selects recently added. Each branch acts only when the
 * choice actually changes. It then updates the dialog views through the shared lazy binding and
 * records "checked"/"unchecked" strings on the fragment, which RenameDialogAction later saves.
 */
package imageselection

import androidx.core.content.ContextCompat
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment
import app.databinding.SortDialogBinding

class SortRadioToggleAction(
    private val fragment: ImageSelectionFragment,
    private val viewBindingLazy: Lazy<SortDialogBinding>,
    private val actionId: Int
) : () -> Unit {

    override operator fun invoke() {
        when (actionId) {
            0 -> {
                // The order buttons respond only under title sort; with titleRadioState
                // "unchecked", a tap on ascending changes nothing.
                if (fragment.titleRadioState == "checked" && !fragment.ascSelected) {
                    fragment.ascSelected = true
                    // Without a context the colours stay unchanged, but the state strings below
                    // are still updated.
                    fragment.context?.let { context ->
                        viewBindingLazy.value.run {
                            ascendingSortBtn.setTextColor(ContextCompat.getColor(context, R.color.white))
                            descendingSortBtn.setTextColor(ContextCompat.getColor(context, R.color.light_grey))
                        }
                        viewBindingLazy.value.run {
                            ascendingSortBtn.setBackgroundResource(R.drawable.button_bg)
                            descendingSortBtn.setBackgroundResource(R.color.transparent)
                        }
                    }
                    // RenameDialogAction writes these strings, not ascSelected, to preferences.
                    fragment.ascSortState = "checked"
                    fragment.descSortState = "unchecked"
                }
            }

            1 -> {
                // Mirror of id 0: acts only while ascending is currently selected.
                if (fragment.titleRadioState == "checked" && fragment.ascSelected) {
                    fragment.ascSelected = false
                    fragment.context?.let { context ->
                        viewBindingLazy.value.run {
                            descendingSortBtn.setTextColor(ContextCompat.getColor(context, R.color.white))
                            ascendingSortBtn.setTextColor(ContextCompat.getColor(context, R.color.light_grey))
                        }
                        viewBindingLazy.value.run {
                            descendingSortBtn.setBackgroundResource(R.drawable.button_bg)
                            ascendingSortBtn.setBackgroundResource(R.color.transparent)
                        }
                    }
                    fragment.ascSortState = "unchecked"
                    fragment.descSortState = "checked"
                }
            }

            2 -> {
                // Only a switch from recently added does anything; a second tap on title leaves
                // the state as it is.
                if (!fragment.showSearch) {
                    fragment.showSearch = true
                    viewBindingLazy.value.recentlyAddedRadio.setChecked(false)
                    viewBindingLazy.value.titleRadio.setChecked(true)
                    fragment.enableSortButtons(viewBindingLazy.value)
                    // These strings, not the radio views, decide what is restored the next time
                    // the dialog opens.
                    fragment.titleRadioState = "checked"
                    fragment.recentRadioState = "unchecked"
                }
            }

            else -> {
                // Switching to recently added leaves ascSelected and the order strings unchanged,
                // so they still hold the last order chosen.
                if (fragment.showSearch) {
                    fragment.showSearch = false
                    viewBindingLazy.value.titleRadio.setChecked(false)
                    viewBindingLazy.value.recentlyAddedRadio.setChecked(true)
                    fragment.disableSortButtons(viewBindingLazy.value)
                    fragment.titleRadioState = "unchecked"
                    fragment.recentRadioState = "checked"
                }
            }
        }
    }
}
