/*
 * Renames a library video and refreshes the list. From API level R on, it does not touch the file
 * itself. Instead it passes the original file, its content uri, recoverLauncher and the type
 * "video" to AppUtils.requestRenameAccess. On older versions it renames with File.renameTo,
 * rewrites the item's time, title and path, rescans, updates the adapter and raises the refresh
 * flags. A failed rename or a missing file shows a toast instead. Nothing happens when the
 * fragment has no activity.
 */
package app.videolist

import android.net.Uri
import android.os.Build
import android.util.Log
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RenameFileCoroutine(
    private val fragment: VideoListFragment,
    private val originalFile: File,
    private val uri: Uri,
    private val newFile: File,
    private val item: LibraryItemModel,
    private val position: Int
) {
    fun run() {
        fragment.activity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Log.d("hello", "renameFile: 55")
                fragment.context?.let { context ->
                    AppUtils.requestRenameAccess(
                        context,
                        activity, originalFile, fragment.recoverLauncher, "video",
                        uri
                    )
                }
            } else {
                if (originalFile.exists()) {
                    Log.d("hello", "renameFile: Attempting to rename file...")
                    // renameTo reports failure by returning false rather than throwing, which
                    // leads to the failure toast below.
                    val isRenamed = originalFile.renameTo(newFile)
                    if (isRenamed) {
                        Log.d("hello", "renameFile: Rename operation succeeded")
                        newFile.path.let { path ->
                            val parent = File(path)
                            // One timestamp feeds both the modification times and the item's
                            // displayed time.
                            val currentTime = System.currentTimeMillis()
                            newFile.setLastModified(currentTime)
                            originalFile.setLastModified(currentTime)
                            // hh is a 12-hour clock and a adds the AM/PM marker, both in the
                            // default locale.
                            val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                            val creationDateTime = sdf.format(Date(currentTime))
                            // The item is changed in place, so updateItem receives an object that
                            // already holds the new title and path.
                            item.apply {
                                time = creationDateTime
                                title = newFile.nameWithoutExtension
                                this.path = newFile.path
                            }
                            // Both the old and the new path go to scanFile, so each name is
                            // rescanned.
                            fragment.context?.let { AppUtils.scanFile(it, originalFile) }

                            fragment.context?.let { AppUtils.scanFile(it, newFile) }
                            fragment.context?.let { context ->
                                AppUtils.showToast(
                                    context,
                                    fragment.getString(R.string.renaming_successful)
                                )
                            }
                            // updateItem replaces the row at position, and notifyDataSetChanged
                            // then redraws every row. These view updates rely on
                            // ItemActionClickListener launching run on Dispatchers.Main.
                            fragment.adapter.updateItem(position, item)
                            fragment.adapter.notifyDataSetChanged()
                            // pendingRename is cleared only on this success path.
                            fragment.pendingRename = null
                            fragment.context?.let { AppUtils.scanFile(it, parent) }
                            fragment.context?.let { AppUtils.notifyFilesChanged(it) }
                            // The recycler view is rebuilt and the shared refresh flags are set
                            // last, after the item and adapter already hold the new name.
                            fragment.setupRecyclerView()
                            fragment.sharedViewModel.refreshEvent.setValue(true)
                            fragment.sharedRepository.needsRefresh = true
                        }
                    } else {
                        Log.d("hello", "renameFile: Rename operation failed")
                        fragment.context?.let { context ->
                            AppUtils.showToast(
                                context,
                                fragment.getString(R.string.renaming_failed)
                            )
                        }
                    }
                } else {
                    Log.d("hello", "renameFile: Original file does not exist")
                    fragment.context?.let { context ->
                        AppUtils.showToast(
                            context,
                            fragment.getString(R.string.original_file_does_not_exist)
                        )
                    }
                }
            }
        }
    }
}
