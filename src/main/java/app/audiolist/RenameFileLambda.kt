package app.audiolist

import android.net.Uri
import android.os.Build
import android.util.Log
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment
import app.io.FileUtils
import kotlinx.coroutines.CoroutineScope
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Renames an audio file of the [AudioListFragment]: through the media store on API 30+,
 * otherwise directly on disk, updating the item and the list afterwards.
 */
class RenameFileLambda(
    private val fragment: AudioListFragment,
    private val oldFile: File,
    private val sanitizedUri: Uri?,
    private val newFile: File,
    private val audioItem: LibraryItemModel,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without an attached activity, nothing is renamed and no message is shown.
        val activity = fragment.getActivity() ?: return
        // On API 30+ only the store update and the dirty flag happen here. The item, adapter and
        // toasts below are not touched.
        if (Build.VERSION.SDK_INT >= 30) {
            Log.d("hello", "renameFile: 55")
            fragment.getContext()?.let {
                // sanitizedUri must be non-null on this path. If the context is gone, the store
                // update is skipped, but the repository is still marked dirty.
                AppUtils.requestRenameAccess(it, activity, oldFile, fragment.manageStorageLauncher, "audio", sanitizedUri!!)
            }
            fragment.audioRepository.dirty = true
        } else {
            // File.renameTo reports failure by returning false rather than by throwing.
            if (oldFile.exists()) {
                Log.d("hello", "renameFile: Attempting to rename file...")
                val success = oldFile.renameTo(newFile)
                if (success) {
                    Log.d("hello", "renameFile: Rename operation succeeded")
                    // This points at the old path, so the removed entry is scanned as well.
                    val oldFileInternal = File(oldFile.path)
                    val currentTime = System.currentTimeMillis()
                    // Both files get the timestamp that is also written into the item below.
                    newFile.setLastModified(currentTime)
                    oldFile.setLastModified(currentTime)
                    // Update the time in the song object as well.
                    // Define a SimpleDateFormat to format the date string
                    val currentLocale = Locale.getDefault()
                    // hh is the 12-hour clock, with a as the AM/PM marker.
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", currentLocale)
                    val date = Date(currentTime)
                    // Format the date and time using the SimpleDateFormat
                    val formattedDate = dateFormat.format(date)

                    audioItem.time = formattedDate
                    audioItem.title = FileUtils.getFileName(newFile)
                    audioItem.path = newFile.path
                    fragment.getContext()?.let { AppUtils.scanFile(it, oldFileInternal) }
                    fragment.getContext()?.let { AppUtils.scanFile(it, newFile) }
                    fragment.getContext()?.let {
                        AppUtils.showToast(it, fragment.getString(R.string.renaming_successful))
                    }
                    // The row is refreshed from audioItem, which already holds the new title, path
                    // and time.
                    fragment.adapter.updateItem(position, audioItem)
                    // This is cleared only on success. A failed rename leaves renameInProgress as
                    // it was.
                    fragment.renameInProgress = null
                    fragment.getContext()?.let { AppUtils.scanFile(it, oldFileInternal) }
                    fragment.getContext()?.let { AppUtils.notifyFilesChanged(it) }
                    fragment.setupViews()
                    // Requests a list reload and marks the repository dirty so the data is fetched
                    // again.
                    fragment.audioViewModel.refreshList.setValue(true)
                    fragment.audioRepository.dirty = true
                } else {
                    Log.d("hello", "renameFile: Rename operation failed")
                    fragment.getContext()?.let { AppUtils.showToast(it, fragment.getString(R.string.renaming_failed)) }
                }
            } else {
                Log.d("hello", "renameFile: Original file does not exist")
                fragment.getContext()?.let { AppUtils.showToast(it, fragment.getString(R.string.original_file_does_not_exist)) }
            }
        }
    }
}
