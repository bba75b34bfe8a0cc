/*
 * Applies a delete (mode 0) or a rename (any other mode) to one library item, and runs as a plain
 * function. Delete launches deleteAudioFileJob and, separately, a DelayedLoadCoroutine whose
 * executeAction checks storagePermissionGranted every 200 ms until it is non-null. It then
 * refreshes the adapter, the view model and the repository flags, and resets the value to null.
 * Rename validates the typed name and either shows an error on the name input or launches
 * RenameFileLambda and DelayedRenameLambda. Each launch uses a fresh CoroutineScope on
 * Dispatchers.Main.
 */
package app.audiolist

import android.util.Log
import androidx.core.content.FileProvider
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class FileActionTask(
    private val fragment: AudioListFragment,
    private val renameRequest: LibraryItemModel,
    private val position: Int,
    private val mode: Int
) : () -> Unit {

    companion object {
        /**
         * Polls by calling itself after each 200 ms delay. An exception at any depth is logged by
         * the innermost try and ends the chain.
         */
        suspend fun executeAction(fragment: AudioListFragment, position: Int) {
                    Log.d(
                        "hello",
                        "executeRunnable: " + fragment.storagePermissionGranted
                    )
                    try {
                        if (fragment.storagePermissionGranted != null) {
                            // Jab initialized ho jaaye, toh yahan code continue hoga

                            fragment.context?.let { AppUtils.notifyFilesChanged(it) }
                            // The item at position is removed before the list is re-emitted, so
                            // position must still index the item the action was chosen for.
                            fragment.adapter.removeItem(position)
                            fragment.viewModel.emitAudioList(fragment.audioList)
                            fragment.adapter.setDisplayList(fragment.audioList)
                            fragment.setupViews()

                            // ViewModel aur Repository ko notify karein
                            fragment.audioViewModel.sortOrderState.value = true
                            fragment.audioRepository.listChanged = true

                            // Ab variable ko dobara reset kar sakte hain reuse ke liye
                            fragment.storagePermissionGranted = null

                            return

                        } else {
                            // Thoda intezar karein aur dobara check karein
                            delay(200)
                            executeAction(fragment, position)
                        }
                    } catch (e: Exception) {
                        AppUtils.logError(e)
                    }
        }
    }



    private fun execute() {
            if (mode == 0) {
                // Requires renameRequest.path to be non-null before any coroutine starts.
                val audioFileFile = File(renameRequest.path!!)
                CoroutineScope(Dispatchers.Main).launch {
                    fragment.deleteAudioFileJob(audioFileFile)
                }

                try {
                    CoroutineScope(Dispatchers.Main).launch {
                        DelayedLoadCoroutine(fragment, position).run()
                    }
                } catch (e: Exception) {
                    AppUtils.logError(e)
                }
                // The dismiss runs at once. The launched coroutines only start on a later
                // main-thread dispatch, so the picker closes before the delete or the 200 ms
                // reload.
                fragment.mediaPicker?.dismiss()
            } else {
                val newName = fragment.settingsBinding.nameInput.text.toString()
                val extension = renameRequest.extension
                // Without an extension no validation runs. checkResult is null and matches no
                // branch, so nothing happens.
                val checkResult = if (extension != null) {
                    AppUtils.validateFileName(newName, extension)
                } else {
                    null
                }
                // Only these three exact strings from validateFileName are handled, and any other
                // return value falls through with no effect.
                when (checkResult) {
                    "Enter valid name" -> {
                        // Unlike the duplicate case, this error is not cleared after two seconds.
                        fragment.settingsBinding.nameInput.error =
                            fragment.getString(R.string.please_write_a_valid_name)
                    }
                    "File exists" -> {
                        fragment.settingsBinding.nameInput.error =
                            fragment.getString(R.string.file_with_this_name_already_exists)
                        CoroutineScope(Dispatchers.Main).launch {
                            ClearNameErrorCoroutine(fragment).run()
                        }
                    }
                    "File doesnot exist" -> {
                        Log.d("AUDIO EDITOR TAG", "showRenameDialog: gjghjgjgjg")
                        // For example, " Intro " trims to "Intro". After sanitizeFileName and the
                        // original extension it becomes a sibling file such as Intro.mp3.
                        val baseName = with(AppUtils) { newName.trim().sanitizeFileName() }
                        val originalFileFile = File(renameRequest.path!!)
                        val newFilePath = File(originalFileFile.parentFile, "$baseName.$extension").absolutePath
                        val renamedFile = File(newFilePath)
                        // The authority is packageName + ".provider", which must match a
                        // FileProvider declared for the app, or getUriForFile throws.
                        // requireContext also throws if the fragment is detached.
                        val oldFileUri = FileProvider.getUriForFile(
                            fragment.requireContext(),
                            "${fragment.context?.packageName}.provider",
                            originalFileFile
                        )
                        // RenameFileLambda and DelayedRenameLambda are launched in separate
                        // scopes. Nothing here orders them beyond both being queued on the main
                        // dispatcher.
                        CoroutineScope(Dispatchers.Main).launch {
                            RenameFileLambda(
                                fragment,
                                originalFileFile,
                                oldFileUri,
                                renamedFile,
                                renameRequest,
                                position
                            )(this)
                        }
                        val renameScope = CoroutineScope(Dispatchers.Main)
                        try {
                            renameScope.launch {
                                DelayedRenameLambda(fragment, originalFileFile, renamedFile, renameRequest, position)()
                            }
                        } catch (e: Exception) {
                            AppUtils.logError(e)
                        }

                        fragment.mediaPicker?.dismiss()
                    }
                }
            }
        }

    /**
     * Implementing () -> Unit lets the task be passed wherever a no-argument function is expected,
     * and each call runs execute once.
     */
    override fun invoke() {
        execute()
    }
}
