package selection.observers

import android.util.Log
import android.view.View
import app.model.AudioListState as AllAudiosSuccess
import app.model.Choice
import app.audio.state.AudioFilesSuccess
import app.audio.state.AudioFolderAction
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.AudioSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.image_selection.ImageSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.image_selection.all_images_selection.AllImagesSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.ImageFoldersSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.video_selection.VideoSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.video_selection.all_videos_selection.AllVideosSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.VideoFoldersSelectionFragment
import app.audiofragment.DateSortComparator as DateComparator
import folderorder.FolderComparator
import helpers.LoadingDialogBuilder
import app.tasks.LogHelper
import imagefiles.AllImagesSuccess
import imagefiles.ImageFilesState
import imagefiles.ImageFilesStatus
import imagefiles.NoImageFiles
import imagefolders.ImageFoldersState
import imagefolders.ImageFoldersStatus
import imagefolders.ImageFoldersSuccess
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import prefs.PreferenceKeys
import recording.RecordingTarget
import settings.SettingsSnapshot
import app.sort.ItemComparator as SortComparator
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.all_audios_selection.AllAudiosSelectionFragment.Companion.showDialog
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment.Companion.showFolders
import store.StoredValues
import app.audio2.AppUtils
import videofiles.AllVideosSuccess
import videofiles.NoVideoFiles
import videofiles.VideoFilesState
import videofiles.VideoFilesStatus
import app.videofiles.FileListResult
import app.videofiles.VideoFilesSuccess
import videofolders.VideoFoldersStatus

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
        // The flag in target is shared across calls, so START is emitted at most once per flag
        // even when the count drops to zero and rises again; a count of zero or less never emits.
        if (index > 0 && !(target as Ref.BooleanRef).element) {
            (target as Ref.BooleanRef).element = true
            val out = argument as FlowCollector<Any?>
            out.emit(SharingCommand.START)
        }
    }

    override suspend fun emit(value: Any?) {
        // Each kind expects a fixed type for value, target and argument; a mismatch throws
        // ClassCastException at the first cast.
        when (kind) {
            0 -> {
                // Kind 0 forwards each item, together with the recording target, to the start
                // callback.
                val item = value as AudioItem
                val callback = target as RecordStartCallback
                val bindingModel = argument as RecordingTarget
                callback.onRecordStart(bindingModel, item)
            }

            1 -> {
                // The loader publishes an empty list when no files are found; the success branch
                // shows the empty state for it.
                when (val state = value) {
                Choice.primary ->{

                }
                Choice.secondary ->{
                    val fragment = target as AllAudiosSelectionFragment
                    fragment.showDialog()
                    fragment.dialogBinding.savingText.text = fragment.getString(R.string.loading)
                    (fragment.parentFragment as AudioSelectionFragment).updateSelectionAsync(true)
                    fragment.isListEmpty = true
                }
                is AllAudiosSuccess ->{
                    val fragment = target as AllAudiosSelectionFragment
                    fragment.dialogBinding.progressBar.progress = 100
                    fragment.dialogBinding.savingText.text = fragment.getString(R.string.done_100)
                    AppUtils.dismissDialog(fragment.dialog, fragment.dialogBinding.root)
                    // The progress dialog is dismissed before the empty check, so it closes
                    // whether or not any files were found.
                    if (state.files.isEmpty()) {
                        fragment.showAudioList(state.files)
                        (fragment.parentFragment as AudioSelectionFragment).updateSelectionAsync(true)
                        fragment.isListEmpty=true
                        fragment.binding.recyclerview.visibility = View.GONE
                        fragment.binding.noDataLayout.visibility = View.VISIBLE
                    } else {
                        fragment.binding.recyclerview.visibility = View.VISIBLE
                        (fragment.parentFragment as AudioSelectionFragment).updateSelectionAsync(false)
                        fragment.isListEmpty=false
                        val sort = argument as String?

                        var list = state.files
                        // A null sort shows the list in the order the state delivered; an unknown
                        // non-null sort string shows nothing new, because no branch matches and
                        // setupAudioList is not called.
                        if (sort == null) {
                            fragment.showAudioList(list)
                            } else {
                            if (sort == "asc") {
                                Log.d("AUDIO EDITOR TAG", "setupAudioList: asc")
                                fragment.showAudioList(list.sortedWith(SortComparator(8)))
                            } else if (sort == "desc") {
                                Log.d("AUDIO EDITOR TAG", "setupAudioList: desc")
                                // "desc" sorts with its own comparator and then reverses; swapping
                                // in the "asc" comparator here would change the order only if the
                                // two comparators differ.
                                fragment.showAudioList(list.sortedWith(SortComparator(9)).reversed())
                            } else if (sort == "recent") {
                                Log.d("AUDIO EDITOR TAG", "setupAudioList: recent")
                                // The pattern uses hh with the a marker, so hours are read on a
                                // 12-hour clock; the default locale decides how the AM/PM text
                                // must be spelled for parsing to succeed.
                                val sdf = SimpleDateFormat(
                                    "dd/MM/yyyy hh:mm:ss a",
                                    Locale.getDefault()
                                )
                                // If DateComparator throws while sorting, for example on a date
                                // string that does not match the pattern, the list falls back to
                                // SortComparator(10); an exception from the fallback is not
                                // caught.
                                try {
                                    list = list.sortedWith(DateComparator(sdf, 0))
                                } catch (e: Exception) {
                                    list = list.sortedWith(SortComparator(10))
                                    LogHelper.logException(e, StringBuilder("setupAudioList: exception "), "AUDIO EDITOR TAG")
                                }
                                // Reversed after sorting, so the list is shown in the opposite of
                                // the comparator's order; with a 3-item list sorted as [a, b, c],
                                // the fragment receives [c, b, a].
                                fragment.showAudioList(list.reversed())
                            }
                        }
                    }
                }
                else -> { }
            }
            }
            2 -> {
                when (val result = value) {
                    AudioFolderAction.initial -> { }

                    AudioFolderAction.load -> {
                        val fragment = target as AudioFoldersSelectionFragment
                        // Loading is shown only when the view model asks for it, so repeated loads
                        // can refresh without the progress bar.
                        if (fragment.sharedViewModel.loading) {
                            fragment.binding.loadingView.visibility = View.VISIBLE
                            (fragment.parentFragment as AudioSelectionFragment).updateSelectionAsync(true)
                            fragment.isListEmpty=true
                        }
                    }

                    is AudioFilesSuccess -> {
                        val fragment = target as AudioFoldersSelectionFragment
                        // Only the dialog's root view is passed; no dialog object is dismissed
                        // here.
                        AppUtils.dismissDialog(null, fragment.dialogBinding.root)
                        fragment.binding.loadingView.visibility = View.GONE
                        // An empty folder list changes nothing here: the progress bar is hidden
                        // but the empty views, isListEmpty and the parent selection are left as
                        // they were.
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

            3 -> {
                when (val state = value as ImageFilesState) {
                    is NoImageFiles -> {
                        val fragment = target as AllImagesSelectionFragment
                        AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogBinding.root)
                        Log.d("Vlm", "No files Found")
                    }
                    ImageFilesStatus.IDLE -> {
                    }
                    ImageFilesStatus.LOADING -> {
                        val fragment = target as AllImagesSelectionFragment
                        (fragment.parentFragment as ImageSelectionFragment).updateSelectionAsync(true)
                        fragment.isListEmpty = true
                        val context = fragment.context
                        // The dialog is built only while the fragment is attached; with no
                        // context, progressDialog is set to null and only the progress text is
                        // updated.
                        val dialog = if (context != null) {
                            LoadingDialogBuilder(
                                context, R.style.CustomAlertDialogStyle)
                                .setView(fragment.progressDialogBinding.root)
                                .applyStyle().create()
                        } else {
                            null
                        }
                        // Stored on the fragment so the success or empty branch can dismiss this
                        // same dialog.
                        fragment.progressDialog = dialog
                        dialog?.show()
                        AppUtils.updateProgress(
                            fragment.progressDialogBinding, "Loading")
                    }

                    is AllImagesSuccess -> {
                        val fragment = target as AllImagesSelectionFragment
                        AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogBinding.root)
                        if (state.files.isEmpty()) {
                            fragment.binding.emptyImage.visibility = View.VISIBLE
                            fragment.binding.emptyText.visibility = View.VISIBLE
                            (fragment.parentFragment as ImageSelectionFragment).updateSelectionAsync(true)
                            fragment.isListEmpty = true
                        } else {
                            (fragment.parentFragment as ImageSelectionFragment).updateSelectionAsync(false)
                            fragment.isListEmpty = false
                            var list = state.files
                            // The unsorted list is set first, then set again (sorted or not)
                            // below; with an unknown sort string, this first call is the only one
                            // that takes effect.
                            fragment.setupImageList(list)
                            val sort = argument as String?
                            if (sort == null) {
                                fragment.setupImageList( list)
                            } else {
                                if (sort == "asc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: asc")
                                    fragment.setupImageList(list.sortedWith(SortComparator(18)))
                                } else if (sort == "desc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: desc")
                                    fragment.setupImageList(list.sortedWith(SortComparator(19)).reversed())
                                } else if (sort == "recent") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: recent")
                                val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                                    try {
                                        // A parse failure in DateComparator falls back to
                                        // SortComparator(20); the list is reversed afterwards
                                        // either way.
                                        list = list.sortedWith(DateComparator(sdf, 3))
                                    } catch (e: java.lang.Exception) {
                                        list = list.sortedWith(SortComparator(20))
                                        LogHelper.logException(e, StringBuilder("setupImageList: exception "), "AUDIO EDITOR TAG")
                                    }
                                    fragment.setupImageList(list.reversed())
                                }
                            }
                        }
                    }

                    else -> { }
                }
            }

            4 -> {
                when (val result = value as ImageFoldersState) {
                    ImageFoldersStatus.IDLE -> { }

                    ImageFoldersStatus.LOADING -> {
                        val fragment = target as ImageFoldersSelectionFragment
                        (fragment.parentFragment as ImageSelectionFragment).updateSelectionAsync(true)
                        fragment.isListEmpty=true
                    }

                    is ImageFoldersSuccess -> {
                        // The folder check and the fragment cast are done per branch, so a wrong
                        // target type fails only once a success arrives.
                        val success = result
                        if (success.imageFilesAndFolders.folderList.isEmpty()) {
                            val fragment = target as ImageFoldersSelectionFragment
                            (fragment.parentFragment as ImageSelectionFragment).updateSelectionAsync(true)
                            fragment.isListEmpty=true
                            fragment.binding.emptyImage.visibility = View.VISIBLE
                            fragment.binding.emptyText.visibility = View.VISIBLE
                        } else {
                            val fragment = target as ImageFoldersSelectionFragment
                            (fragment.parentFragment as ImageSelectionFragment).updateSelectionAsync(false)
                            fragment.isListEmpty=false
                            val sort = argument as String?
                            var list = success.imageFilesAndFolders.folderList
                            if (sort == null) {
                                fragment.showFolders(list)
                            } else {
                                if (sort == "asc") {
                                    Log.d("AUDIO EDITOR TAG" ,"setupAudioList: asc")
                                    fragment.showFolders(list.sortedWith(SortComparator(21)))
                                } else if (sort == "desc") {
                                    Log.d("AUDIO EDITOR TAG" ,"setupAudioList: desc")
                                    fragment.showFolders(list.sortedWith(SortComparator(22)).reversed())
                                } else if (sort == "recent") {
                                    Log.d("AUDIO EDITOR TAG" ,"setupAudioList: recent")
                                    val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                                    try {
                                        // A parse failure in DateComparator falls back to
                                        // SortComparator(23) before reversing.
                                        list = list.sortedWith(DateComparator(sdf, 4))
                                    } catch (e: java.lang.Exception) {
                                        list = list.sortedWith(SortComparator(23))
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

            5 -> {
                when (val state = value as VideoFilesState) {
                    is NoVideoFiles -> {
                        val fragment = target as AllVideosSelectionFragment
                        AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogBinding.root)
                        Log.d("Vlm", "No files Found")
                    }

                    VideoFilesStatus.IDLE -> {
                    }

                    VideoFilesStatus.LOADING -> {
                        Log.d("TAG", "initObservers: dshxdhgxdgdh")
                        val fragment = target as AllVideosSelectionFragment
                        val context = fragment.context
                        // As in the image branch, no dialog is created when the fragment has no
                        // context, and dismissal later receives null.
                        val dialog = if (context != null) {
                            LoadingDialogBuilder(
                                context, R.style.CustomAlertDialogStyle)
                                .setView(fragment.progressDialogBinding.root)
                                .applyStyle().create()
                        } else {
                            null
                        }
                        fragment.progressDialog = dialog
                        dialog?.show()
                        AppUtils.updateProgress(
                            fragment.progressDialogBinding, "Loading")
                        (fragment.parentFragment as VideoSelectionFragment).updateSelectionAsync(true)
                        fragment.isListEmpty = true
                    }

                    is AllVideosSuccess -> {
                        Log.d("TAG", "initObservers: rrrrrrrrrrrrrrrrrrrrr")
                        val fragment = target as AllVideosSelectionFragment
                        AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogBinding.root)
                        if (state.files.isEmpty()) {
                            (fragment.parentFragment as VideoSelectionFragment).updateSelectionAsync(true)
                            fragment.isListEmpty = true
                            fragment.binding.emptyImage.visibility = View.VISIBLE
                            fragment.binding.emptyText.visibility = View.VISIBLE
                        } else {
                            (fragment.parentFragment as VideoSelectionFragment).updateSelectionAsync(false)
                            fragment.isListEmpty = false
                            var list = state.files
                            // Shows the unsorted list before the sort branch so something is
                            // displayed even when the sort string matches no branch.
                            fragment.setupVideoList(list)
                            val sort = argument as String?
                            if (sort == null) {
                                fragment.setupVideoList(list)
                            } else {
                                if (sort == "asc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: asc")
                                    fragment.setupVideoList(list.sortedWith(SortComparator(27)))
                                } else if (sort == "desc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: desc")
                                    fragment.setupVideoList(list.sortedWith(SortComparator(28)).reversed())
                                } else if (sort == "recent") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: recent")
                                    val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                                    try {
                                        // A failure in DateComparator falls back to
                                        // SortComparator(29) before reversing.
                                        list = list.sortedWith(DateComparator(sdf, 6))
                                    } catch (e: java.lang.Exception) {
                                        list = list.sortedWith(SortComparator(29))
                                        LogHelper.logException(e, StringBuilder("setupVideoList: exception "), "AUDIO EDITOR TAG")
                                    }
                                    fragment.setupVideoList(list.reversed())
                                }
                            }
                        }
                    }

                    else -> { }
                }
            }

            6 -> {
                when (val result = value as FileListResult) {
                    VideoFoldersStatus.IDLE -> { }
                    VideoFoldersStatus.LOADING -> {
                        val fragment = target as VideoFoldersSelectionFragment
                        (fragment.parentFragment as VideoSelectionFragment).updateSelectionAsync(true)
                        fragment.isListEmpty = true
                    }
                    is VideoFilesSuccess -> {
                        // An empty folder list shows the empty views and marks the parent
                        // selection as empty.
                        if (result.videoFilesAndFolders.folderList.isEmpty()) {
                            val fragment = target as VideoFoldersSelectionFragment
                            (fragment.parentFragment as VideoSelectionFragment).updateSelectionAsync(true)
                            fragment.isListEmpty = true
                            fragment.binding.emptyImage.visibility = View.VISIBLE
                            fragment.binding.emptyText.visibility = View.VISIBLE
                        } else {
                            val fragment = target as VideoFoldersSelectionFragment
                            (fragment.parentFragment as VideoSelectionFragment).updateSelectionAsync(false)
                            fragment.isListEmpty = false
                            val sort = argument as String?
                            var list = result.videoFilesAndFolders.folderList
                            if (sort == null) {
                                fragment.setupFoldersList(list)
                            } else {
                                if (sort == "asc") {
                                    // Unlike the other kinds, video folders are sorted with
                                    // FolderComparator rather than SortComparator.
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: asc")
                                    fragment.setupFoldersList(list.sortedWith(FolderComparator(10)))
                                } else if (sort == "desc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: desc")
                                    fragment.setupFoldersList(list.sortedWith(FolderComparator(15)).reversed())
                                } else if (sort == "recent") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: recent")
                                    val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                                    try {
                                        list = list.sortedWith(DateComparator(sdf, 7))
                                    } catch (e: java.lang.Exception) {
                                        // The first fallback re-sorts the original folder list,
                                        // not a partly sorted one; if FolderComparator(16) also
                                        // throws, FolderComparator(17) is tried, and an exception
                                        // from that one propagates out of emit.
                                        try {
                                            list = result.videoFilesAndFolders.folderList.sortedWith(FolderComparator(16))
                                        } catch (e: java.lang.Exception) {
                                            list = result.videoFilesAndFolders.folderList.sortedWith(FolderComparator(17))
                                        }
                                    }
                                    // The "recent" order is reversed after sorting, so whichever
                                    // comparator succeeded, its last element is shown first.
                                    fragment.setupFoldersList(list.reversed())
                                }
                            }
                        }
                    }
                    else -> { }
                }
            }
            // Maps every stored value set to a SettingsSnapshot built from one key; a missing key
            // gives a null string, and a non-String entry throws ClassCastException.
            7 -> {
                val emitter = target as FlowCollector<Any?>
                val result = value as StoredValues
                val info = SettingsSnapshot(result.get(PreferenceKeys.storedValue) as String?)
                emitter.emit(info)
            }

            // Runs the callback on each value before passing it on, so the downstream collector
            // sees a value only after the callback has returned; an exception from the callback
            // stops that value from being emitted.
            8 -> {
                val emitter = target as FlowCollector<Any?>
                val callback = argument as suspend (Any?) -> Any?
                callback(value)
                emitter.emit(value)
            }
                else -> {
                // Any kind other than 0 to 8 treats each value as a subscriber count; a value that
                // is not a Number throws ClassCastException here.
                onSubscriptionCount((value as Number).toInt())
            }
        }
    }
}
