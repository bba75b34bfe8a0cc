/*
 * Handles a sort dialog's button as a no-argument callback. It reads the dialog binding from the
 * lazily held state. It may write the fragment's four sort selections to the "AudioEditorPrefs"
 * preferences. It then passes the dialog and the binding's root view to AppUtils.dismissDialog.
 * The fragment's sort fields are read when invoke runs, so they must already hold the user's
 * choices.
 */
package app.folders

import android.content.Context
import dialogs.AppDialog
import app.audio2.AppUtils
import app.util.LazyBinding
import app.util.LazyBinding as LazyValue
import app.databinding.SortDialogBinding
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.folder_audios_selection.FolderAudiosSelectionFragment
import kotlin.jvm.internal.Lambda

// Mode 0 only closes the dialog; any other mode first stores the chosen sort options.
class PrefsSaveAction(private val fragment: FolderAudiosSelectionFragment, private val folders: AppDialog?, state: LazyBinding, private val mode: Int) :
    Lambda<Unit>(0), Function0<Unit> {

    private val state: LazyValue = state

    override fun invoke() {
        perform()
    }

    private fun perform() {
        when (mode) {
            0 -> {
                // state.value is cast to SortDialogBinding on each access, and a value of another
                // type throws here.
                AppUtils.dismissDialog(folders, (state.value as SortDialogBinding).root)
            }
            else -> {
                fragment.progressBar(true)
                // Each option is written with its own edit and apply. If the fragment has no
                // activity, the safe calls skip all four writes, but the dialog is still dismissed
                // below.
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()?.putString("titleRadioButton", fragment.titleRadioButton)
                    ?.apply()

                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()?.putString("recentRadioButton", fragment.recentRadioButton)
                    ?.apply()

                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()?.putString("ascSort", fragment.ascSort)
                    ?.apply()

                fragment.activity?.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                    ?.edit()?.putString("descSort", fragment.descSort)
                    ?.apply()

                AppUtils.dismissDialog(folders, (state.value as SortDialogBinding).root)
            }
        }
    }
}
