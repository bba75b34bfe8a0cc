/*
 * Routes each emitted value by caseIndex, casting primary to what that case needs: case 0 unwraps
 * a stored-state wrapper into a FlowCollector, cases 2 and 3 fill an image or video folder tab
 * from a loaded result, and case 8 stores the value in a ReferenceHolder. Any other caseIndex does
 * nothing. A value or primary of the wrong type fails with ClassCastException at its cast.
 */
package app.flow

import android.util.Log
import android.view.View
import app.audio2.AppUtils
import app.audio.state.AudioFilesState
import app.audio.state.AudioFilesSuccess
import app.audio.state.AudioFolderAction
import coroutines.CoroutineBuilders
import app.holder.Payload
import app.holder.ReferenceHolder
import app.image.model.ImageFolderAction
import app.image.model.ImageFolderResult
import app.image.model.ImageFolderState
import app.videofiles.FileListResult
import app.videofiles.VideoFilesSuccess
import app.videofiles.VideoFolderAction
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.ImageFoldersSelectionFragment
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.VideoFoldersSelectionFragment
import com.example.audioeditor.ui.fragments.home.recorder.MainRecorderFragment
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The kinds of RecorderStateCollector that nothing in this build constructs, moved out of it as they
 * stand: 0 (a DataStore read, from the left-out FlowOperator), 2 and 3 (the image and video folder tabs of
 * another version: binding2, selectedFolders, filteredFolders) and 8 (ReferenceHolder, absent).
 */
internal class RecorderStateCollectorOtherKinds(val primary: Any?, val caseIndex: Int) {
    suspend fun emit(any: Any?) {
        when (caseIndex) {
            // Only a ValueState reaches the downstream collector. ErrorState and FinalState
            // rethrow the exception they carry, which ends collection, and EmptyState throws
            // IllegalStateException.
            0 -> when (val state = any as StoreState) {
                is ErrorState -> throw state.exception
                is FinalState -> throw state.exception
                is ValueState -> (primary as FlowCollector<Any?>).emit(state.value)
                is EmptyState -> throw IllegalStateException(
                    "This is a bug in DataStore. Please file a bug " +
                    "at: https://issuetracker.google.com/issues/new?component=907884" +
                    "&template=1466542"
                )

                else -> throw NoWhenBranchMatchedException()
            }
            // The cast throws for anything but an ImageFolderResult. The initial and loading
            // objects are then skipped, and only an ImageFolderState fills the tab, with binding2
            // and the list fields resolved on the fragment.
            2 -> if (any as ImageFolderResult != ImageFolderAction.initial && any != ImageFolderAction.loading && any is ImageFolderState) with(primary as ImageFoldersSelectionFragment) {
                val imageFoldersBinding = binding2
                when {
                    // Emptiness is judged by folderList alone: a result with image files but no
                    // folders shows the empty views and leaves the fragment's lists as they were.
                    any.imageFilesAndFolders.folderList.isEmpty() -> {
                        imageFoldersBinding.emptyImage.visibility = View.VISIBLE
                        imageFoldersBinding.emptyText.visibility = View.VISIBLE
                    }

                    else -> {
                        imageFoldersBinding.emptyImage.visibility = View.GONE
                        imageFoldersBinding.emptyText.visibility = View.GONE
                        Log.d("AUDIO EDITOR TAG", "setupFolderList: null")
                        val v = any.imageFilesAndFolders
                        selectedFolders = v.folderList
                        filteredFolders = v.files
                        // Files come first. With 2 files and 3 folders the merged list has 5
                        // entries: indices 0 and 1 are the files and 2 to 4 the folders.
                        folders = v.files + v.folderList
                        Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: " + folders.size)
                        // Writes one log line per merged entry, so a list of n items writes n
                        // lines.
                        for (i in 0 until folders.size) {
                            Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: $i : ${folders[i]} \n")
                        }
                    }
                }
            }
            // Mirrors case 2 for videos: the cast throws for anything but a FileListResult, and
            // only a VideoFilesSuccess updates the tab, never initial or loading.
            3 -> if (any as FileListResult != VideoFolderAction.initial && any != VideoFolderAction.loading &&
                any is VideoFilesSuccess
            ) with(primary as VideoFoldersSelectionFragment) {
                val videoFoldersViewBinding = binding2
                when {
                    any.videoFilesAndFolders.folderList.isEmpty() -> {
                        videoFoldersViewBinding.emptyImage.visibility = View.VISIBLE
                        videoFoldersViewBinding.emptyText.visibility = View.VISIBLE
                    }

                    else -> {
                        videoFoldersViewBinding.emptyImage.visibility = View.GONE
                        videoFoldersViewBinding.emptyText.visibility = View.GONE
                        Log.d("AUDIO EDITOR TAG", "setupFolderList: null")
                        val v = any.videoFilesAndFolders
                        selectedFolders = v.folderList
                        filteredFolders = v.files
                        // Uses the same order as case 2, files before folders.
                        folders = v.files + v.folderList
                        Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: " + folders.size)
                        for (i in 0 until folders.size) {
                            Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: $i : ${folders[i]} \n")
                        }
                    }
                }
            }
            // Overwrites the holder's previous reference; a null value passes the Payload? cast
            // and clears it.
            8 -> (primary as ReferenceHolder).reference.set(any as Payload?)
        }
    }
}
