/*
 * Handles the four choices of the sort dialog: option 0 is ascending, 1 descending, 2 title, and
 * any other id recently added. Each choice changes the shared dialog binding held in the Lazy and
 * the sort fields on the fragment, then returns Unit. A choice that is already active changes
 * nothing.
 */
package app.folders

import androidx.core.content.ContextCompat

import helpers.ResourceCompat
import app.databinding.SortDialogBinding

import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment

import kotlin.jvm.internal.Lambda

class SortOptionLambda(private val fragment: FolderAudiosSelectionFragment, private val bindingLazy: Lazy<SortDialogBinding>, private val optionId: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (optionId) {
            0 -> {
                val mainInstance = fragment.mainActivity
                // Direction changes apply only while titleRadioButton is "checked"; under recently
                // added sorting, both direction buttons do nothing.
                val cond1 = fragment.titleRadioButton == "checked"
                if (cond1) {
                    // Only a switch from descending acts: e.g. isAscending false becomes true and
                    // ascSort "checked", while a second tap finds it true and skips.
                    val cond2 = !fragment.isAscending
                    if (cond2) {
                        fragment.isAscending = true
                        val context = fragment.context
                        context?.let {
                            val id = R.color.white
                            // The value returned by tintAndGetValue is cast back to
                            // SortDialogBinding and used to grey the descending text. Without a
                            // context this colouring is skipped, while the background swap below
                            // still runs.
                            val getBindingDescVisibility =
                                ResourceCompat.tintAndGetValue(it, id, bindingLazy.value.ascendingSortBtn, bindingLazy) as SortDialogBinding
                            getBindingDescVisibility.descendingSortBtn.setTextColor(ContextCompat.getColor(it, R.color.light_grey))
                        }
                        val getBindingDescVisibility1 = bindingLazy.value
                        getBindingDescVisibility1.ascendingSortBtn.setBackgroundResource(R.drawable.button_bg)
                        bindingLazy.value.descendingSortBtn.setBackgroundResource(R.color.transparent)
                        // These flags are set on the fragment only; this class does not write them
                        // to preferences.
                        fragment.ascSort = "checked"
                        fragment.descSort = "unchecked"
                    }
                }
            }
            1 -> {
                val mainInstance = fragment.mainActivity
                val cond1 = fragment.titleRadioButton == "checked"
                if (cond1) {
                    // Mirrors the ascending case: it acts only when currently ascending and moves
                    // the highlight to the descending button.
                    val cond2 = fragment.isAscending
                    if (cond2) {
                        fragment.isAscending = false
                        val context = fragment.context
                        context?.let {
                            val id = R.color.white
                            val getBindingDescVisibility =
                                ResourceCompat.tintAndGetValue(it, id, bindingLazy.value.descendingSortBtn, bindingLazy) as SortDialogBinding
                            getBindingDescVisibility.ascendingSortBtn.setTextColor(ContextCompat.getColor(it, R.color.light_grey))
                        }
                        val getBindingDescVisibility1 = bindingLazy.value
                        getBindingDescVisibility1.descendingSortBtn.setBackgroundResource(R.drawable.button_bg)
                        bindingLazy.value.ascendingSortBtn.setBackgroundResource(R.color.transparent)
                        fragment.ascSort = "unchecked"
                        fragment.descSort = "checked"
                    }
                }
            }
            2 -> {
                val mainInstance = fragment.mainActivity
                val cond1 = fragment.isTitleSort
                // Acts only when title sort is off. Both radio buttons are set by hand so that
                // exactly one is checked, and then the binding is passed to selectTitleSort.
                if (!cond1) {
                    fragment.isTitleSort = true
                    bindingLazy.value.rbRecentlyAdded.isChecked = false
                    bindingLazy.value.rbTitle.isChecked = true
                    fragment.selectTitleSort(bindingLazy.value)
                    fragment.titleRadioButton = "checked"
                    fragment.recentRadioButton = "unchecked"
                }
            }
            else -> {
                val mainInstance = fragment.mainActivity
                val cond1 = fragment.isTitleSort
                // The reverse of the title case: acts only while title sort is on, then moves the
                // radio buttons, isTitleSort and both flags to recently added.
                if (cond1) {
                    fragment.isTitleSort = false
                    bindingLazy.value.rbTitle.isChecked = false
                    bindingLazy.value.rbRecentlyAdded.isChecked = true
                    fragment.selectRecentSort(bindingLazy.value)
                    fragment.titleRadioButton = "unchecked"
                    fragment.recentRadioButton = "checked"
                }
            }
        }
        return Unit
    }
}
