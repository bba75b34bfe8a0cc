/*
 * Reacts to taps on the sort dialog's order and field controls, picked by index. Each tap updates
 * both the dialog views in the shared binding and the fragment's sort strings that
 * SortDialogConfirmAction later saves. Indices 0 and 1 switch between ascending and descending,
 * and the rest switch between title and recently added. Each branch acts only when the state
 * actually changes, so repeated taps on the current choice do nothing.
 */
package app.folderimages

import androidx.core.content.ContextCompat
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.folder_images_selection.FolderImagesSelectionFragment
import app.databinding.SortDialogBinding

class SortToggleAction(
    private val fragment: FolderImagesSelectionFragment,
    private val bindingLazy: Lazy<SortDialogBinding>,
    private val index: Int
)
     : () -> Unit {
    override fun invoke(): Unit = when (index) {
        0 -> fragment.mainActivity.run {
                // Order can change only while title sorting is checked. The highlighted flag
                // records whether ascending is the highlighted button, so a tap on ascending while
                // it is already highlighted is ignored.
                if (fragment.titleSort == "checked") {
                    if (!fragment.highlighted) {
                        fragment.highlighted = true
                        // Colours need a context. Without one the strings still change, but the
                        // buttons keep their old look.
                        fragment.context?.let {
                            bindingLazy.value.ascendingSortBtn.setTextColor(ContextCompat.getColor(it, R.color.white))
                            bindingLazy.value.descendingSortBtn.setTextColor(ContextCompat.getColor(it, R.color.light_grey))
                            bindingLazy.value.ascendingSortBtn.setBackgroundResource(R.drawable.button_bg)
                            bindingLazy.value.descendingSortBtn.setBackgroundResource(R.color.transparent)
                        }
                        fragment.ascSort = "checked"
                        fragment.descSort = "unchecked"
                    }
                }
        }
        1 -> fragment.mainActivity.run {
                if (fragment.titleSort == "checked") {
                    // This mirrors the ascending case: it acts only while ascending is
                    // highlighted.
                    if (fragment.highlighted) {
                        fragment.highlighted = false
                        fragment.context?.let {
                            bindingLazy.value.descendingSortBtn.setTextColor(ContextCompat.getColor(it, R.color.white))
                            bindingLazy.value.ascendingSortBtn.setTextColor(ContextCompat.getColor(it, R.color.light_grey))
                            bindingLazy.value.descendingSortBtn.setBackgroundResource(R.drawable.button_bg)
                            bindingLazy.value.ascendingSortBtn.setBackgroundResource(R.color.transparent)
                        }
                        fragment.ascSort = "unchecked"
                        fragment.descSort = "checked"
                    }
                }
        }
        2 -> fragment.mainActivity.run {
                // titleChecked blocks repeat taps. Both radios are set explicitly, and the strings
                // are updated to match what the confirm button will save.
                if (!fragment.titleChecked) {
                    fragment.titleChecked = true
                    bindingLazy.value.recentlyAddedRadio.isChecked = false
                    bindingLazy.value.titleRadio.isChecked = true
                    fragment.checkTitle(bindingLazy.value)
                    fragment.titleSort = "checked"
                    fragment.recentSort = "unchecked"
                }

        }
        else -> fragment.mainActivity.run {
                // Same as the title case, with the roles reversed.
                if (fragment.titleChecked) {
                    fragment.titleChecked = false
                    bindingLazy.value.titleRadio.isChecked = false
                    bindingLazy.value.recentlyAddedRadio.isChecked = true
                    fragment.checkRecent(bindingLazy.value)
                    fragment.titleSort = "unchecked"
                    fragment.recentSort = "checked"
                }
        }
    }
}
