/*
 * Collects flow values for several screens, with caseIndex choosing how primary is treated. Case 1
 * takes audio folder states and fills an AudioFoldersSelectionFragment. Cases 4 to 7 push file
 * lists to one of four fragments on the main dispatcher. Every other index treats primary as a Ref
 * that holds a single value and rejects a second emission.
 */
package app.flow

import android.util.Log
import android.view.View
import app.audio2.AppUtils
import app.audio.state.AudioFilesState
import app.audio.state.AudioFilesSuccess
import app.audio.state.AudioFolderAction
import coroutines.CoroutineBuilders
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
     * The nested ifs map caseIndex 4 to MainRecorderFragment, 5 to ListenFragment, 6 to
     * AudioListFragment and any other value (7 from emit) to VideoListFragment; showFiles always
     * runs on Dispatchers.Main.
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

            // Values that are not AudioFilesState make the cast throw; only an AudioFilesSuccess
            // other than the initial and loading markers is acted on, and anything else is dropped
            // silently.
            1 -> if (any as AudioFilesState != AudioFolderAction.initial && any != AudioFolderAction.loading &&
                any is AudioFilesSuccess
            ) with(primary as AudioFoldersSelectionFragment) {
                Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: fwrwrwrwrww")
                // An empty folder list leaves the fragment's views and lists untouched, even when
                // files are present.
                if (any.audioFilesAndFolders.folderList.isNotEmpty()) {
                    binding.emptyImage.visibility = View.GONE
                    binding.emptyText.visibility = View.GONE
                    Log.d("AUDIO EDITOR TAG", "setupFolderList: null")
                    val v = any.audioFilesAndFolders
                    foldersList = v.folderList
                    audioList = v.files
                    // Files come first and folders after, so with 3 files and 2 folders indexes 0
                    // to 2 are files; the merged list is only logged here.
                    val folders = v.files + v.folderList
                    Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: " + folders.size)
                    for (i in 0 until folders.size) {
                        Log.d("AUDIO EDITOR TAG", "mergeFoldersandAudiosList: $i : ${folders[i]} \n")
                    }
                }
            }



            4, 5, 6, 7 -> watchRecorderList(any as ArrayList<*>?)
            else -> {
                // The first emit finds emptyMarker (checked by identity) and stores its value; a
                // second emit finds that value instead and throws, so at most one element is
                // accepted.
                val ref = primary as Ref.ObjectRef<Any?>
                if (ref.element !== CoroutineBuilders.emptyMarker) {
                    throw IllegalArgumentException("Flow has more than one element")
                }
                ref.element = any
            }
        }
    }
}
