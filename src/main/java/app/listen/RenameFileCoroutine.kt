/*
 * Renames a recording for the listen screen, with a route that depends on the Android version.
 * From Android 11 on, it only asks the system for write access, and the grant comes back through
 * the fragment's renameLauncher. On older versions it renames the file directly and stamps both
 * paths with one timestamp. It then rewrites the item's title, path and time, rescans media,
 * refreshes the adapter row and flags the shared view model. Nothing happens when the fragment has
 * no activity.
 */
package app.listen

import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import app.flow.RecorderStateCollector
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RenameFileCoroutine(
    private val fragment: ListenFragment,
    private val file: File,
    private val uri: Uri?,
    private val newFile: File,
    private val item: LibraryItemModel,
    private val position: Int
) {

    fun run() {
        val activity = fragment.activity
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Log.d("hello", "renameFile: 55")
                fragment.context?.let {
                    // From Android 11 on, this only requests write access through renameLauncher and
                    // renames nothing here. uri must be non-null or the !! throws. Nothing is
                    // requested when context is null.
                    AppUtils.requestRenameAccess(
                        it,
                        activity,
                        file,
                        fragment.renameLauncher,
                        "audio",
                        uri!!
                    )
                }
            } else {
                // If the source file is missing, a toast is shown and the item is left untouched.
                if (file.exists()) {
                    Log.d("hello", "renameFile: Attempting to rename file...")
                    // renameTo reports failure by returning false, so the failure branch only
                    // shows a toast and leaves pendingRename as it was.
                    if (file.renameTo(newFile)) {
                        Log.d("hello", "renameFile: Rename operation succeeded")
                        val pathFile = File(newFile.path)
                        val timestamp = System.currentTimeMillis()
                        // The same timestamp goes to both files and, formatted below, to
                        // item.time; hh gives a 12-hour hour, so 14:05:09 prints as 02:05:09
                        // followed by the locale's PM marker.
                        newFile.setLastModified(timestamp)
                        file.setLastModified(timestamp)

                        val dateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                        val formattedDate = dateFormat.format(Date(timestamp))
                        item.time = formattedDate
                        // nameWithoutExtension drops only the last extension, so track.v2.mp3
                        // becomes track.v2.
                        item.title = newFile.nameWithoutExtension
                        item.path = newFile.path

                        fragment.context?.let { AppUtils.scanFile(it, pathFile) }
                        fragment.context?.let { AppUtils.scanFile(it, newFile) }
                        fragment.context?.let {
                            AppUtils.showToast(it, fragment.getString(R.string.renaming_successful))

                        }
                        // The row is refreshed from item, which already holds the new title, path
                        // and time.
                        fragment.adapter.updateItem(position, item)
                        // Setting pendingRename to null marks a completed direct rename, apart
                        // from the true and false outcomes that the result callback records.
                        fragment.pendingRename = null
                        fragment.context?.let { AppUtils.scanFile(it, pathFile) }
                        fragment.context?.let { AppUtils.notifyFilesChanged(it) }

                        // Each successful rename launches a new collector on the fragment's
                        // lifecycleScope, which is cancelled when that lifecycle is destroyed.
                        fragment.lifecycleScope.launch {
                            fragment.viewModel.recordings.collect(
                                RecorderStateCollector(
                                    fragment,
                                    5
                                )
                            )
                        }
                        // Setting renameResult lets observers of the shared view model react to
                        // the finished rename.
                        fragment.sharedViewModel.renameResult.value = true
                    } else {
                        Log.d("hello", "renameFile: Rename operation failed")
                        fragment.context?.let {
                            AppUtils.showToast(it, fragment.getString(R.string.renaming_failed))
                        }
                    }
                } else {
                    Log.d("hello", "renameFile: Original file does not exist")
                    fragment.context?.let {
                        AppUtils.showToast(it, fragment.getString(R.string.original_file_does_not_exist))
                    }
                }
            }
        }
    }
}
