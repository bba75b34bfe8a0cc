/*
 * Handles the confirm buttons of the item dialogs for one library item at a given adapter
 * position. Action 0 deletes: it removes the file's record and the list row, then closes the
 * dialog. Any other action renames: AppUtils.validateFileName checks the typed name, and the
 * message it returns selects either an error on the input or the rename path.
 */
package app.videolist

import android.net.Uri
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class ItemActionClickListener(
        private val fragment: VideoListFragment,
        private val item: LibraryItemModel,
        private val position: Int,
        private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // item.path!! throws if the item has no path.
                val file = File(item.path!!)
                // Each launch on Dispatchers.Main is posted, so the dismiss below runs before
                // either coroutine starts, and neither coroutine waits for the other to finish.
                CoroutineScope(Dispatchers.Main).launch {
                    fragment.removeRecord(file)
                }
                CoroutineScope(Dispatchers.Main).launch {
                    VideoListFragment.removeItemAndRefresh(fragment, position)
                }
                fragment.fragmentBinding?.dismiss()
            }

            else -> {
                val userInput = fragment.detail.nameInput.text.toString()
                // With a null extension no validation runs, sanitizedInputName is null, no branch
                // below matches and the dialog stays open.
                val sanitizedInputName = item.extension?.let { extension ->
                    AppUtils.validateFileName(userInput, extension)
                }
                // The branches compare against the exact message strings validateFileName returns;
                // any other result does nothing.
                when (sanitizedInputName) {
                    "Enter valid name" -> fragment.detail.nameInput.error =
                            fragment.getString(R.string.please_write_a_valid_name)

                    "File exists" -> {
                        fragment.detail.nameInput.error =
                                fragment.getString(R.string.file_with_this_name_already_exists)
                        // clearError runs in its own coroutine, after this click handler has set
                        // the error text and returned.
                        CoroutineScope(Dispatchers.Main).launch {
                            fragment.clearError()
                        }
                    }

                    "File doesnot exist" -> {
                        Log.d("AUDIO EDITOR TAG", "showRenameDialog: gjghjgjgjg")
                        // The new name is the trimmed, sanitized input plus the item's extension;
                        // for example, input " clip " with extension mp4 gives clip.mp4 when
                        // sanitizeFileName leaves "clip" unchanged.
                        val baseName = with(AppUtils) { userInput.trim().sanitizeFileName() }
                        val fileName = "$baseName.${item.extension}"

                        val originalFile = File(item.path!!)
                        Log.d("AUDIO EDITOR TAG", "renameFile: abcccccc uri beforeee  ${item.uri}")
                        // The renamed file stays in the original file's directory.
                        val newPath = File(originalFile.parentFile, fileName).absolutePath
                        val newFile = File(newPath)
                        // The content uri is for the original file, with the package name plus
                        // ".provider" as authority; getUriForFile throws IllegalArgumentException
                        // for a file outside the provider's configured paths.
                        val uri: Uri = FileProvider.getUriForFile(
                                fragment.requireContext(),
                                fragment.context?.packageName + ".provider",
                                originalFile
                        )
                        // RenameFileCoroutine runs first; DelayedRenameCoroutine then waits 200 ms
                        // before calling renameFileAndRefresh with the same files.
                        CoroutineScope(Dispatchers.Main).launch {
                            RenameFileCoroutine(
                                    fragment,
                                    originalFile,
                                    uri,
                                    newFile,
                                    item,
                                    position
                            ).run()
                        }
                        CoroutineScope(Dispatchers.Main).launch {
                            DelayedRenameCoroutine(
                                    fragment,
                                    originalFile,
                                    newFile,
                                    item,
                                    position
                            ).run()
                        }

                        fragment.fragmentBinding?.dismiss()
                    }
                }
            }
        }
    }
}
