/*
 * Handles the confirm button for two dialogs. Mode 0, on the edit screen, checks the typed name
 * and then either shows an error or renames the file. With no pending operation it renames the
 * library file in place through coroutines. With a pending speed or trim operation it updates that
 * output's name through AppUtils and returns to the recorder screen. Any other mode, on the listen
 * screen, deletes the item's file and refreshes the list at index.
 */
package app.recorder.files

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listen.deleteRecording
import app.listen.delayedRefresh
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils

class RenameDialogClickListener(
    private val fragment: Fragment,
    private val libItem: LibraryItemModel,
    private val index: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // This cast lets the branch use EditAudioFragment members, so mode 0 requires that
                // fragment type or a ClassCastException is thrown.
                fragment as EditAudioFragment
                val enteredText = fragment.renameBinding.nameInput.text.toString()
                Log.d("Debug", "entered text: $enteredText")
                Log.d("Debug", "ext: ${libItem.extension}")
                Log.d("hello", "showRenameDialog: ${fragment.pendingOperation}")

                // Nothing happens if the item has no extension. The validation result is matched
                // against exact strings, so a result that matches none of them leaves the dialog
                // open with no error shown.
                libItem.extension?.let { it ->
                    when (AppUtils.validateFileName(enteredText, it)) {
                        "Enter valid name" -> fragment.renameBinding.nameInput.error =
                            fragment.getString(R.string.please_write_a_valid_name)

                        "File exists" -> {
                            fragment.renameBinding.nameInput.error = fragment.getString(R.string.file_with_this_name_already_exists)
                            // clearError is launched in its own main-thread scope, so onClick
                            // returns without waiting for it.
                            CoroutineScope(Dispatchers.Main).launch { clearError(fragment) }

                        }

                        "File doesnot exist" -> {
                            Log.d("AUDIO EDITOR TAG", "showRenameDialog: gjghjgjgjg")
                            // The name is trimmed before sanitizeFileName, an extension function
                            // brought into scope by with(AppUtils). For example, " memo " becomes
                            // "memo" before it is sanitized.
                            val sanitizedName = with(AppUtils) { enteredText.trim().sanitizeFileName() }
                            if (fragment.pendingOperation == null) {
                                // The Ref.ObjectRef holders pass both files as shared containers
                                // to renameFile and to delayedProcess.
                                val originalFile = Ref.ObjectRef<File>()
                                val newFile = Ref.ObjectRef<File>()
                                Log.d("hello", "renameFile: lastFunctionCalled ${fragment.pendingOperation}")
                                if (fragment.pendingOperation == null) {
                                    // The directory is kept. For example, /a/rec.m4a renamed to
                                    // "memo" with extension m4a becomes /a/memo.m4a. A null item
                                    // path throws here.
                                    val originalPath: String = libItem.path!!
                                    val newNameWithExtension: String = sanitizedName + "." + it
                                    originalFile.element = File(originalPath)
                                    newFile.element =
                                        File(originalFile.element.getParentFile(), newNameWithExtension)
                                } else {
                                    var outputPath: String? = null
                                    Log.d(
                                        "hello",
                                        "renameFile: outputPathSpeed " + fragment.speedOutputPath + " "
                                    )
                                    Log.d(
                                        "hello",
                                        "renameFile: outputPathTrim " + fragment.trimOutputPath + " "
                                    )
                                    when (fragment.pendingOperation) {
                                        "speed" -> outputPath = fragment.speedOutputPath
                                        "trim" -> outputPath = fragment.trimOutputPath
                                    }
                                    val newNameWithExtension: String = sanitizedName + '.' + it
                                    originalFile.element = File(outputPath!!)
                                    newFile.element =
                                        File(
                                            File(
                                                AppUtils.publicStorageDir(),
                                                "ExampleVoiceNotes"
                                            ), newNameWithExtension
                                        )
                                }
                                Log.d(
                                    "hello",
                                    "renameFile: originalFile " + originalFile.element.getPath() + " "
                                )
                                Log.d("hello", "renameFile: newFile " + newFile.element.getPath() + " ")
                                // The authority is the package name plus ".provider", which must
                                // match a FileProvider declared in the manifest. getUriForFile
                                // throws IllegalArgumentException for a file outside that
                                // provider's configured paths.
                                val contentUri = FileProvider.getUriForFile(
                                    fragment.requireContext(),
                                    fragment.getContext()
                                        ?.getPackageName() + ".provider",
                                    originalFile.element
                                )

                                // Both coroutines go to Dispatchers.Main from a click handler, so
                                // they start only after onClick returns. That means the dialog is
                                // dismissed first, and neither coroutine waits for the other.
                                CoroutineScope(Dispatchers.Main).launch {
                                    renameFile(fragment, originalFile, contentUri, newFile, libItem)
                                }

                                CoroutineScope(Dispatchers.Main).launch {
                                    delayedProcess(fragment, originalFile, newFile, libItem)
                                }
                            } else {
                                // The old path comes from the fragment's speed or trim output
                                // path. Any other pending value leaves oldName null, and the
                                // non-null assertion then throws.
                                val operation = fragment.pendingOperation
                                var oldName: String? = null
                                if (operation == null) {
                                    oldName = libItem.path
                                    val toName = sanitizedName + '.' + it
                                    File(File(oldName!!).parentFile, toName)
                                } else {
                                    when (operation) {
                                        "speed" -> oldName = fragment.speedOutputPath
                                        "trim" -> oldName = fragment.trimOutputPath
                                    }
                                    val toName = sanitizedName + '.' + it
                                    File(oldName!!)
                                    File(
                                        File(
                                            AppUtils.publicStorageDir(),
                                            "ExampleVoiceNotes"
                                        ), toName
                                    )
                                }

                                // The old path, the sanitized name and the extension are passed
                                // separately. This call and the notification below are skipped if
                                // the fragment no longer has a context.
                                fragment.getContext()?.let { context ->
                                    AppUtils.updateFileName(
                                        context,
                                        oldName,
                                        sanitizedName,
                                        it
                                    )
                                }

                                fragment.getContext()?.let { context ->
                                    AppUtils.notifyFilesChanged(context)
                                }
                                // Posts true to statusLiveData and marks the exit as requested,
                                // then leaves for the recorder screen with VIEWPAGER_INDEX 1,
                                // following the same steps as the quit dialog.
                                fragment.mainActivity?.exitRequested = true
                                fragment.viewModel.statusLiveData.value = true
                                val bundle = Bundle()
                                bundle.putInt("VIEWPAGER_INDEX", 1)
                                try {
                                    var navController =
                                        NavHostFragment.findNavController(fragment)
                                    // The edit screen is popped only when it is current, and any
                                    // exception from navigation is ignored.
                                    if (navController.currentDestination != null) {
                                        if (navController.currentDestination!!
                                                .id == R.id.editAudioFragment
                                        ) {
                                            navController.popBackStack()
                                            navController.navigate(
                                                R.id.mainRecorderFragment,
                                                bundle,
                                                AppUtils.navOptions
                                            )
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                            }

                            // Both rename paths reach this line, but the two error results do not,
                            // so the dialog stays open while the name is rejected.
                            fragment.dialog?.dismiss()
                        }
                    }
                }
            }



            else -> {
                // Any mode other than 0 requires a ListenFragment. deleteRecording and
                // delayedRefresh are extension functions on that type.
                fragment as ListenFragment
                val oldFile = File(libItem.path!!)
                CoroutineScope(Dispatchers.Main).launch { fragment.deleteRecording(oldFile) }

                // The deletion and the refresh for position index run in separate main-thread
                // coroutines, and both are queued until after the dismissal below.
                CoroutineScope(Dispatchers.Main).launch { fragment.delayedRefresh(index) }

                fragment.dialog?.dismiss()
            }
        }


    }
}
