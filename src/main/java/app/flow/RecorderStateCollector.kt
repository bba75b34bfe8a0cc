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

class RecorderStateCollector(
    val primary: Any?,
    val caseIndex: Int
) : FlowCollector<Any?> {

    /**
     * Indices map as 4 to MainRecorderFragment, 5 to ListenFragment, 6 to AudioListFragment, and
     * any other index to VideoListFragment. showFiles always runs on the main dispatcher, because
     * it touches the fragment.
     */
    suspend fun watchRecorderList(list: ArrayList<*>?) = if (caseIndex != 4) if (caseIndex != 5) if (caseIndex != 6) {
        val fragment = primary as VideoListFragment
        withContext(Dispatchers.Main) {
            fragment.showFiles(list)
        }
    } else {
        val fragment = primary as AudioListFragment
        withContext(Dispatchers.Main) {
            fragment.showFiles(list)
        }
    } else {
        val fragment = primary as ListenFragment
        withContext(Dispatchers.Main) {
            fragment.showFiles(list)
        }
    } else {
        val fragment = primary as MainRecorderFragment
        withContext(Dispatchers.Main) {
            fragment.showFiles(list)
        }
    }

    override suspend fun emit(any: Any?) {
        when (caseIndex) {
            // Only a ValueState reaches the downstream collector, with its value unwrapped. Error
            // and final states rethrow their stored exception, and an EmptyState here is treated
            // as an internal error.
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

            // Only AudioFilesSuccess updates the screen. Initial and loading states are ignored.
            1 -> if (any as AudioFilesState != AudioFolderAction.initial && any != AudioFolderAction.loading &&
                any is AudioFilesSuccess
            ) with(primary as AudioFoldersSelectionFragment) {
                AppUtils.refresh(null, viewModel.items)
                Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: fwrwrwrwrww")
                // Views and lists change only when the folder list is non-empty. With no folders
                // the placeholders are left as they were.
                if (any.audioFilesAndFolders.folderList.isNotEmpty()) {
                    binding.emptyImage.visibility = View.GONE
                    binding.emptyText.visibility = View.GONE
                    Log.d("AUDIO EDITOR TAG", "setupFolderList: null")
                    val v = any.audioFilesAndFolders
                    selectedFolders = v.folderList
                    filteredFolders = v.files
                    // Files come first, then folders. For example, files [a, b] and folders [F]
                    // give [a, b, F].
                    folders = v.files + v.folderList
                    Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: " + folders.size)
                    for (i in 0 until folders.size) {
                        Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: $i : ${folders[i]} \n")
                    }
                }
            }

            // Initial and loading states are ignored. An empty folder list shows the placeholders
            // instead of a list.
            2 -> if (any as ImageFolderResult != ImageFolderAction.initial && any != ImageFolderAction.loading && any is ImageFolderState) with(primary as ImageFoldersSelectionFragment) {
                val imageFoldersBinding = binding2
                when {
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
                        // Same ordering as the audio case: files first, then folders.
                        folders = v.files + v.folderList
                        Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: " + folders.size)
                        for (i in 0 until folders.size) {
                            Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: $i : ${folders[i]} \n")
                        }
                    }
                }
            }

            // Only VideoFilesSuccess updates the screen. An empty folder list shows the
            // placeholders.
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
                        folders = v.files + v.folderList
                        Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: " + folders.size)
                        for (i in 0 until folders.size) {
                            Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: $i : ${folders[i]} \n")
                        }
                    }
                }
            }

            4, 5, 6, 7 -> watchRecorderList(any as ArrayList<*>?)
            // Each emission overwrites the stored payload, so only the latest one is kept.
            8 -> (primary as ReferenceHolder).reference.set(any as Payload?)
            else -> {
                val ref = primary as Ref.ObjectRef<Any?>
                // Accepts exactly one element. The reference must still hold emptyMarker, compared
                // by identity. For example, emitting 1 and then 2 stores 1 and throws on 2.
                if (ref.element !== CoroutineBuilders.emptyMarker) {
                    throw IllegalArgumentException("Flow has more than one element")
                }
                ref.element = any
            }
        }
    }
}
