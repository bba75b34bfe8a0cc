/*
 * Handles the remaining kinds of selection collector emissions, and the kind decides how target,
 * argument and value are cast. Kind 0 hands a recording target and an item to a start callback.
 * Kinds 3 to 6 drive the image and video pickers' files and folders screens from their state
 * values, setting the parent's selection state, the empty views and the loading dialog, and
 * applying the sort named by argument. Kind 7 turns stored values into a settings snapshot and
 * emits it. The casts are unchecked, so each kind needs matching target, argument and value types
 * or a ClassCastException follows.
 */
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
 * The kinds of SelectionCollector no screen of this build uses: 0 (recorder start), 3 to 6 (the
 * image and video pickers of another version: their fragments' progress dialogs and setup* lists)
 * and 7 (settings snapshot).
 */
internal suspend fun SelectionCollector.emitOtherKinds(kind: Int, target: Any?, argument: Any?, value: Any?) {
        // Any kind not matched below does nothing.
        when (kind) {
            0 -> {
                // For kind 0, value is the item and argument is the recording target, and the
                // callback gets them in target, item order.
                val item = value as AudioItem
                val callback = target as RecordStartCallback
                val bindingModel = argument as RecordingTarget
                callback.onRecordStart(bindingModel, item)
            }

            3 -> {
                // Each branch casts target itself, so IDLE and unmatched states never touch the
                // fragment.
                when (val state = value as ImageFilesState) {
                    is NoImageFiles -> {
                        val fragment = target as AllImagesSelectionFragment
                        // A no-files state only closes the loading dialog and logs; the empty
                        // views are not shown on this path.
                        AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogBinding.root)
                        Log.d("Vlm", "No files Found")
                    }
                    ImageFilesStatus.IDLE -> {
                    }
                    // LOADING passes true to the parent, the same value the empty result passes,
                    // and marks the list empty before any result arrives.
                    ImageFilesStatus.LOADING -> {
                        val fragment = target as AllImagesSelectionFragment
                        (fragment.parentFragment as ImageSelectionFragment).updateSelectionAsync(true)
                        fragment.isListEmpty = true
                        val context = fragment.context
                        // Without an attached context no dialog is built, and progressDialog is
                        // set to null.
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
                        // Runs whether or not a dialog was shown, and writes "Loading" into the
                        // progress binding.
                        AppUtils.updateProgress(
                            fragment.progressDialogBinding, "Loading")
                    }

                    is AllImagesSuccess -> {
                        val fragment = target as AllImagesSelectionFragment
                        // The dialog opened on LOADING is closed first, whatever the result.
                        AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogBinding.root)
                        // An empty success shows the empty image and text and passes true to the
                        // parent, as LOADING does.
                        if (state.files.isEmpty()) {
                            fragment.binding.emptyImage.visibility = View.VISIBLE
                            fragment.binding.emptyText.visibility = View.VISIBLE
                            (fragment.parentFragment as ImageSelectionFragment).updateSelectionAsync(true)
                            fragment.isListEmpty = true
                        } else {
                            (fragment.parentFragment as ImageSelectionFragment).updateSelectionAsync(false)
                            fragment.isListEmpty = false
                            var list = state.files
                            // The unsorted list is set right away, and a recognised sort below
                            // sets it again in that order.
                            fragment.setupImageList(list)
                            // For kinds 3 to 6, argument is the sort key: null, asc, desc or
                            // recent. Any other string leaves the list as it was set above.
                            val sort = argument as String?
                            if (sort == null) {
                                fragment.setupImageList( list)
                            } else {
                                if (sort == "asc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: asc")
                                    // asc applies the comparator as is.
                                    fragment.setupImageList(list.sortedWith(SortComparator(18)))
                                } else if (sort == "desc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: desc")
                                    // desc sorts with a different comparator and then reverses the
                                    // result.
                                    fragment.setupImageList(list.sortedWith(SortComparator(19)).reversed())
                                } else if (sort == "recent") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: recent")
                                val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                                    try {
                                        // recent sorts through a date comparator built with the
                                        // dd/MM/yyyy hh:mm:ss a pattern. If that throws, a
                                        // fallback comparator is used and the exception is logged.
                                        list = list.sortedWith(DateComparator(sdf, 3))
                                    } catch (e: java.lang.Exception) {
                                        list = list.sortedWith(SortComparator(20))
                                        LogHelper.logException(e, StringBuilder("setupImageList: exception "), "AUDIO EDITOR TAG")
                                    }
                                    // Whichever comparator ran, the result is reversed before it
                                    // is shown.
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
                    // IDLE and unmatched folder states do nothing.
                    ImageFoldersStatus.IDLE -> { }

                    // Folder LOADING only updates the parent and the empty mark and opens no
                    // dialog, unlike the files screen.
                    ImageFoldersStatus.LOADING -> {
                        val fragment = target as ImageFoldersSelectionFragment
                        (fragment.parentFragment as ImageSelectionFragment).updateSelectionAsync(true)
                        fragment.isListEmpty=true
                    }

                    is ImageFoldersSuccess -> {
                        val success = result
                        // An empty folder list passes true to the parent and shows the empty
                        // views, and no list is set.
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
                            // Same sort keys as kind 3, but folders are set once, directly in the
                            // chosen order.
                            val sort = argument as String?
                            var list = success.imageFilesAndFolders.folderList
                            if (sort == null) {
                                // Folders go through the fragment's showFolders extension,
                                // imported from its companion.
                                fragment.showFolders(list)
                            } else {
                                if (sort == "asc") {
                                    Log.d("AUDIO EDITOR TAG" ,"setupAudioList: asc")
                                    fragment.showFolders(list.sortedWith(SortComparator(21)))
                                } else if (sort == "desc") {
                                    Log.d("AUDIO EDITOR TAG" ,"setupAudioList: desc")
                                    // desc again sorts and then reverses.
                                    fragment.showFolders(list.sortedWith(SortComparator(22)).reversed())
                                } else if (sort == "recent") {
                                    Log.d("AUDIO EDITOR TAG" ,"setupAudioList: recent")
                                    val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                                    try {
                                        // The same recent path as the image files, with its own
                                        // comparator number and log text.
                                        list = list.sortedWith(DateComparator(sdf, 4))
                                    } catch (e: java.lang.Exception) {
                                        list = list.sortedWith(SortComparator(23))
                                        LogHelper.logException(e, StringBuilder("setupFolderList: exception "), "AUDIO EDITOR TAG")
                                    }
                                    // The sorted folders are reversed before they are shown.
                                    fragment.showFolders(list.reversed())
                                }
                            }
                        }
                    }

                    else -> { }
                }
            }

            // Kind 5 mirrors kind 3 for videos, except that LOADING shows the dialog before
            // telling the parent.
            5 -> {
                when (val state = value as VideoFilesState) {
                    is NoVideoFiles -> {
                        val fragment = target as AllVideosSelectionFragment
                        AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogBinding.root)
                        Log.d("Vlm", "No files Found")
                    }

                    VideoFilesStatus.IDLE -> {
                    }

                    // Builds and shows the dialog only when a context is attached, then sets the
                    // progress text, reports true to the parent and marks the list empty.
                    VideoFilesStatus.LOADING -> {
                        Log.d("TAG", "initObservers: dshxdhgxdgdh")
                        val fragment = target as AllVideosSelectionFragment
                        val context = fragment.context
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
                        // The loading dialog is closed before the list or the empty views are set.
                        AppUtils.dismissDialog(fragment.progressDialog, fragment.progressDialogBinding.root)
                        // An empty success passes true to the parent and shows the empty views.
                        if (state.files.isEmpty()) {
                            (fragment.parentFragment as VideoSelectionFragment).updateSelectionAsync(true)
                            fragment.isListEmpty = true
                            fragment.binding.emptyImage.visibility = View.VISIBLE
                            fragment.binding.emptyText.visibility = View.VISIBLE
                        } else {
                            (fragment.parentFragment as VideoSelectionFragment).updateSelectionAsync(false)
                            fragment.isListEmpty = false
                            var list = state.files
                            // The unsorted list is set first, and a recognised sort sets it again.
                            fragment.setupVideoList(list)
                            // Same sort keys as the image files, with video comparators.
                            val sort = argument as String?
                            if (sort == null) {
                                fragment.setupVideoList(list)
                            } else {
                                if (sort == "asc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: asc")
                                    // asc applies the comparator as is.
                                    fragment.setupVideoList(list.sortedWith(SortComparator(27)))
                                } else if (sort == "desc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: desc")
                                    // desc sorts and then reverses.
                                    fragment.setupVideoList(list.sortedWith(SortComparator(28)).reversed())
                                } else if (sort == "recent") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: recent")
                                    val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                                    try {
                                        // recent tries the date comparator first, and if it throws
                                        // falls back to another comparator and logs the exception.
                                        list = list.sortedWith(DateComparator(sdf, 6))
                                    } catch (e: java.lang.Exception) {
                                        list = list.sortedWith(SortComparator(29))
                                        LogHelper.logException(e, StringBuilder("setupVideoList: exception "), "AUDIO EDITOR TAG")
                                    }
                                    // The sorted list is reversed before it is shown.
                                    fragment.setupVideoList(list.reversed())
                                }
                            }
                        }
                    }

                    else -> { }
                }
            }

            // Kind 6 mirrors kind 4 for video folders, using FolderComparator and a two-step
            // fallback for recent.
            6 -> {
                // IDLE and unmatched states do nothing, and LOADING only updates the parent and
                // the empty mark.
                when (val result = value as FileListResult) {
                    VideoFoldersStatus.IDLE -> { }
                    VideoFoldersStatus.LOADING -> {
                        val fragment = target as VideoFoldersSelectionFragment
                        (fragment.parentFragment as VideoSelectionFragment).updateSelectionAsync(true)
                        fragment.isListEmpty = true
                    }
                    is VideoFilesSuccess -> {
                        // An empty folder list passes true to the parent and shows the empty
                        // views.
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
                            // With no sort key, the folders are set as the state holds them.
                            val sort = argument as String?
                            var list = result.videoFilesAndFolders.folderList
                            if (sort == null) {
                                fragment.setupFoldersList(list)
                            } else {
                                if (sort == "asc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: asc")
                                    // asc applies the comparator as is.
                                    fragment.setupFoldersList(list.sortedWith(FolderComparator(10)))
                                } else if (sort == "desc") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: desc")
                                    // desc sorts and then reverses.
                                    fragment.setupFoldersList(list.sortedWith(FolderComparator(15)).reversed())
                                } else if (sort == "recent") {
                                    Log.d("AUDIO EDITOR TAG", "setupAudioList: recent")
                                    val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                                    try {
                                        // If the date sort throws, a second comparator is tried on
                                        // the original folder list; if that also throws, a third
                                        // is used. Nothing is logged on this path.
                                        list = list.sortedWith(DateComparator(sdf, 7))
                                    } catch (e: java.lang.Exception) {
                                        try {
                                            list = result.videoFilesAndFolders.folderList.sortedWith(FolderComparator(16))
                                        } catch (e: java.lang.Exception) {
                                            list = result.videoFilesAndFolders.folderList.sortedWith(FolderComparator(17))
                                        }
                                    }
                                    // The result of whichever comparator succeeded is reversed
                                    // before it is set.
                                    fragment.setupFoldersList(list.reversed())
                                }
                            }
                        }
                    }
                    else -> { }
                }
            }
            // Kind 7 reads one stored value as a nullable string and emits it, wrapped in a
            // SettingsSnapshot, through the collector passed as target.
            7 -> {
                val emitter = target as FlowCollector<Any?>
                val result = value as StoredValues
                // A missing value builds the snapshot from null, and a stored value that is not a
                // string fails the cast.
                val info = SettingsSnapshot(result.get(PreferenceKeys.storedValue) as String?)
                // emit suspends until the downstream collector has taken the snapshot.
                emitter.emit(info)
            }

        }
}
