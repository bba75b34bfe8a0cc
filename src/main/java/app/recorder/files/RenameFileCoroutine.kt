/*
 * Renames the audio file behind a library item. On Android 11 and later it only hands the old file
 * and the uri to AppUtils.requestRenameAccess with the fragment's permission launcher. On older
 * versions it renames directly with File.renameTo. On success it stamps the time, updates the
 * item's time, title and path, rescans both paths, notifies listeners and posts true to
 * renameResult. A failed rename or a missing source only shows a toast.
 */
package app.recorder.files

import android.net.Uri
import android.os.Build
import android.util.Log
import app.audio2.AppUtils.notifyFilesChanged
import app.audio2.AppUtils
import app.audio2.scanFile
import app.audio2.showToast
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment
import kotlin.jvm.internal.Ref
import app.audio.model.LibraryItemModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun renameFile(
    fragment: EditAudioFragment,
    baseFile: Ref.ObjectRef<File>,
    uri: Uri?,
    file: Ref.ObjectRef<File>,
    item: LibraryItemModel
) {
    // Nothing happens when the fragment has no activity.
    fragment.activity?.apply {
        when {
            // On this path uri must be non-null, because the !! throws otherwise.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> { // Android 11+
                Log.d("hello", "renameFile: 55")
                fragment.context?.let { context -> AppUtils.requestRenameAccess(
                    context,
                    this,
                    baseFile.element,
                    fragment.permissionLauncher,
                    "audio", uri!!
                ) }
            }
            else -> { // Android 10 or lower
                if (baseFile.element.exists()) {
                    Log.d("hello", "renameFile: Attempting to rename file...")

                    // renameTo reports failure by returning false rather than throwing, which
                    // leads to the failure toast below.
                    if (baseFile.element.renameTo(file.element)) {
                        Log.d("hello", "renameFile: Rename operation succeeded")
                        // Built from the original path, so oldFile refers to the removed file.
                        val oldFile = File(baseFile.element.path)
                        val currentTime = System.currentTimeMillis()

                        // Update both files' last modified time
                        file.element.setLastModified(currentTime)
                        baseFile.element.setLastModified(currentTime)
                        // The pattern uses a 12-hour clock with the locale's AM/PM marker.
                        val formattedTime = SimpleDateFormat(
                            "dd/MM/yyyy hh:mm:ss a", Locale.getDefault()
                        ).format(Date(currentTime))
                        item.time = formattedTime
                        item.title = file.element.nameWithoutExtension
                        item.path = file.element.path
                        // Scan the renamed file and refresh MediaStore
                        fragment.context?.scanFile(oldFile)
                        fragment.context?.scanFile(file.element)

                        fragment.context?.showToast(fragment.getString(R.string.renaming_successful))
                        // Clears any pending rename target held by the fragment once the direct
                        // rename has finished.
                        fragment.renamedFile = null
                        fragment.context?.scanFile(oldFile)

                        fragment.context?.let { notifyFilesChanged(it) }
                        fragment.viewModel.renameResult.value = true // Notify success
                        val newName = file.element.name // Example: "NewName.mp3"

                        // substringBeforeLast keeps the whole name when there is no dot, and cuts
                        // only at the last dot, so "a.b.mp3" becomes "a.b".
                        fragment.binding.fileNameText.text = newName.substringBeforeLast(".") // "NewName"
                        item.title = newName.substringBeforeLast(".")
                    } else {
                        Log.d("hello", "renameFile: Rename operation failed")
                        fragment.context?.showToast(fragment.getString(R.string.renaming_failed))
                    }
                } else {
                    Log.d("hello", "renameFile: Original file does not exist")
                    fragment.context?.showToast(fragment.getString(R.string.original_file_does_not_exist))
                }
            }
        }
    }
}
