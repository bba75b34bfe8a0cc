/*
 * Sends each value emitted by a flow to a behaviour chosen by kind, casting target and argument to
 * whatever that kind expects. Kind 1 drives the all-audios screen: a loading state opens a
 * progress dialog, and a success state closes it and shows the list, sorted by the key held in
 * argument. Kind 2 does the same for the folders screen. Kind 8 runs a suspend callback on each
 * value and then forwards the value to a downstream collector. Any kind not matched by a branch
 * reads the value as a subscriber count and emits a single START command, guarded by a shared
 * BooleanRef.
 */
package selection.observers

import android.util.Log
import android.view.View
import app.model.AudioListResult as AllAudiosSuccess
import app.model.Choice
import app.audio.state.AudioFilesSuccess
import app.audio.state.AudioFolderAction
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.AudioSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment
import app.audiofragment.DateSortComparator as DateComparator
import app.tasks.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.sort.ItemComparator as SortComparator
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment.Companion.showDialog
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment.Companion.showFolders
import app.audio2.AppUtils

/**
 * Flow collector shared by the file selection screens and a few flow operators;
 * [kind] selects which behaviour this instance has.
 */
class SelectionCollector(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : FlowCollector<Any?> {

    /** Emits [SharingCommand.START] once, as soon as the subscriber count becomes positive. */
    suspend fun onSubscriptionCount(index: Int) {
        // Target must be a BooleanRef used as a once-only flag. The first positive count sets it,
        // so any later counts, such as 2, then 0, then 1, emit nothing.
        if (index > 0 && !(target as Ref.BooleanRef).element) {
            (target as Ref.BooleanRef).element = true
            // Argument must be the downstream collector that receives the sharing commands.
            val out = argument as FlowCollector<Any?>
            out.emit(SharingCommand.START)
        }
    }

    /**
     * The casts of target and argument are unchecked, so a collector built with a kind that
     * doesn't match its objects throws ClassCastException on its first value, not when it is
     * constructed.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kinds 0 and 3 to 7 (the recorder, the image and video pickers of another version,
            // the settings snapshot) are in SelectionCollectorOtherKinds.kt; a collector of those
            // kinds built here (ConstraintsFlowCollector, FolderQueryCollector) ignores its values.
            1 -> {
                // The loader publishes an empty list when no files are found; the success branch
                // shows the empty state for it.
                when (val state = value) {
                // The primary state needs no UI change.
                Choice.primary ->{

                }
                // Loading state: show the dialog with the loading text and report the selection as
                // empty to the parent, as the empty-result branch also does.
                Choice.secondary ->{
                    val fragment = target as AllAudiosSelectionFragment
                    fragment.showDialog()
                    fragment.dialogBinding.savingText.text = fragment.getString(R.string.loading)
                    (fragment.parentFragment as AudioSelectionFragment).updateSelectionAsync(true)
                    fragment.isListEmpty = true
                }
                is AllAudiosSuccess ->{
                    val fragment = target as AllAudiosSelectionFragment
                    // The bar is set to 100 and the done text shown just before the dialog is
                    // dismissed.
                    fragment.dialogBinding.progressBar.progress = 100
                    fragment.dialogBinding.savingText.text = fragment.getString(R.string.done_100)
                    AppUtils.dismissDialog(fragment.dialog, fragment.dialogBinding.root)
                    if (state.files.isEmpty()) {
                        // The empty list is still passed to showAudioList before the empty-data
                        // layout replaces the recycler view.
                        fragment.showAudioList(state.files)
                        (fragment.parentFragment as AudioSelectionFragment).updateSelectionAsync(true)
                        fragment.isListEmpty=true
                        fragment.binding.recyclerview.visibility = View.GONE
                        fragment.binding.noDataLayout.visibility = View.VISIBLE
                    } else {
                        fragment.binding.recyclerview.visibility = View.VISIBLE
                        (fragment.parentFragment as AudioSelectionFragment).updateSelectionAsync(false)
                        fragment.isListEmpty=false
                        // Argument is the sort key. Null keeps the loader's order. A string other
                        // than asc, desc or recent matches no branch, so showAudioList is never
                        // called for it.
                        val sort = argument as String?

                        var list = state.files
                        if (sort == null) {
                            fragment.showAudioList(list)
                            } else {
                            if (sort == "asc") {
                                Log.d("AUDIO EDITOR TAG", "setupAudioList: asc")
                                fragment.showAudioList(list.sortedWith(SortComparator(8)))
                            } else if (sort == "desc") {
                                Log.d("AUDIO EDITOR TAG", "setupAudioList: desc")
                                // Desc sorts with comparator 9 and then reverses the result.
                                fragment.showAudioList(list.sortedWith(SortComparator(9)).reversed())
                            } else if (sort == "recent") {
                                Log.d("AUDIO EDITOR TAG", "setupAudioList: recent")
                                // The pattern uses a 12-hour clock (hh) with an AM/PM marker (a),
                                // so timestamps must follow that layout. The formatter uses the
                                // device's default locale.
                                val sdf = SimpleDateFormat(
                                    "dd/MM/yyyy hh:mm:ss a",
                                    Locale.getDefault()
                                )
                                try {
                                    // Any exception thrown while sorting by date is caught, and
                                    // the list falls back to comparator 10. The exception is then
                                    // logged.
                                    list = list.sortedWith(DateComparator(sdf, 0))
                                } catch (e: Exception) {
                                    list = list.sortedWith(SortComparator(10))
                                    LogHelper.logException(e, StringBuilder("setupAudioList: exception "), "AUDIO EDITOR TAG")
                                }
                                // The reversal applies to whichever sort succeeded, whether the
                                // date sort or the fallback.
                                fragment.showAudioList(list.reversed())
                            }
                        }
                    }
                }
                else -> { }
            }
            }
            // Kind 2: target must be the folders fragment, and argument is the same optional sort
            // key.
            2 -> {
                when (val result = value) {
                    AudioFolderAction.initial -> { }

                    AudioFolderAction.load -> {
                        val fragment = target as AudioFoldersSelectionFragment
                        // The loading view is shown only when the shared loading value is true.
                        // False or null leaves the screen unchanged.
                        if (fragment.sharedViewModel.loading.value == true) {
                            fragment.binding.loadingView.visibility = View.VISIBLE
                            (fragment.parentFragment as AudioSelectionFragment).updateSelectionAsync(true)
                            fragment.isListEmpty=true
                        }
                    }

                    is AudioFilesSuccess -> {
                        val fragment = target as AudioFoldersSelectionFragment
                        // Only the binding root is passed, with a null dialog.
                        AppUtils.dismissDialog(null, fragment.dialogBinding.root)
                        fragment.binding.loadingView.visibility = View.GONE
                        // For an empty folder list, only the loading view is hidden. Unlike kind
                        // 1, isListEmpty, the parent selection and noDataLayout are left as they
                        // were.
                        if (result.audioFilesAndFolders.folderList.isNotEmpty()) {
                            (fragment.parentFragment as AudioSelectionFragment).updateSelectionAsync(false)
                            fragment.isListEmpty=false
                            fragment.binding.noDataLayout.visibility = View.GONE
                            val sort = argument as String?

                            var list = result.audioFilesAndFolders.folderList
                            if (sort == null) {
                                Log.d("AUDIO EDITOR TAG", "setupFolderList: null")
                                fragment.showFolders(list)
                            } else {
                                if (sort == "asc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: asc")
                                    // Folders use their own comparators: 12 for asc, 13 (then
                                    // reversed) for desc, and 14 as the fallback for recent.
                                    fragment.showFolders(list.sortedWith(SortComparator(12)))
                                } else if (sort == "desc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: desc")
                                    fragment.showFolders(list.sortedWith(SortComparator(13)).reversed())
                                } else if (sort == "recent") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: recent")
                                    val sdf = SimpleDateFormat(
                                        "dd/MM/yyyy hh:mm:ss a",
                                        Locale.getDefault()
                                    )
                                    try {
                                        // DateComparator gets 1 here where the audio list passes
                                        // 0. The exception handling and the reversal below work as
                                        // in kind 1.
                                        list = list.sortedWith(DateComparator(sdf, 1))
                                    } catch (e: Exception) {
                                            list = list.sortedWith(SortComparator(14))
                                        LogHelper.logException(e, StringBuilder("setupFolderList: exception "), "AUDIO EDITOR TAG")
                                    }
                                    fragment.showFolders(list.reversed())
                                }
                            }
                        }

                    }

                    else -> { }
                }
            }

            8 -> {
                // Kind 8: target is the downstream collector, and argument is a suspend callback
                // whose return value is discarded.
                val emitter = target as FlowCollector<Any?>
                val callback = argument as suspend (Any?) -> Any?
                callback(value)
                // The value is forwarded only after the callback returns. If the callback throws,
                // the value is never emitted downstream.
                emitter.emit(value)
            }
            // These kinds accept values and do nothing with them.
            0, 3, 4, 5, 6, 7 -> { }
                else -> {
                // The value must be a Number, or the cast throws. A fractional value is truncated
                // by toInt, so 0.9 becomes 0 and emits nothing.
                onSubscriptionCount((value as Number).toInt())
            }
        }
    }
}
