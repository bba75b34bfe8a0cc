/*
 * Handles the two buttons of the sort dialog. Mode 0 logs the cancel and dismisses the dialog; any
 * other mode saves the sort choices and then dismisses it. Reading sortState.value initialises the
 * lazy if needed. It must hold a SortDialogBinding, or the cast throws ClassCastException.
 */
package app.audio.selection

import com.example.audioeditor.ui.fragments.file_selection.audio_selection.AudioSelectionFragment

import dialogs.AppDialog
import app.databinding.SortDialogBinding
import app.audio2.AppUtils

class SortConfirmAction(
    private val fragment: AudioSelectionFragment,
    private val callback: AppDialog,
    private val sortState: Lazy<*>,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        when (mode) {
            0 /* cancel */ -> {
                fragment.mainActivity?.logAnalyticsEvent("sorting_cancel")
                AppUtils.dismissDialog(callback, (sortState.value as SortDialogBinding).root)
            }
            else /* done */ -> {
                fragment.mainActivity?.logAnalyticsEvent("sorting_done")
                // The restore flag is always pushed, but ascending is pushed only when restore is
                // true. LiveData.setValue must be called on the main thread.
                fragment.selectionViewModel.restoreLiveData.setValue(fragment.shouldRestoreTab)
                if (fragment.shouldRestoreTab) {
                    fragment.selectionViewModel.ascendingLiveData.setValue(fragment.ascending)
                }
                // Four separate edits write to the private "AudioEditorPrefs" file, and apply
                // saves each one asynchronously. With no activity, every write is skipped.
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", 0)?.edit()?.putString("titleRadioButton", fragment.titleRadioState)?.apply()
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", 0)?.edit()?.putString("recentRadioButton", fragment.recentRadioState)?.apply()
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", 0)?.edit()?.putString("ascSort", fragment.ascSortState)?.apply()
                fragment.activity?.getSharedPreferences("AudioEditorPrefs", 0)?.edit()?.putString("descSort", fragment.descSortState)?.apply()
                // The dialog is dismissed only after the choices are stored.
                AppUtils.dismissDialog(callback, (sortState.value as SortDialogBinding).root)
            }
        }
        return Unit
    }
}
