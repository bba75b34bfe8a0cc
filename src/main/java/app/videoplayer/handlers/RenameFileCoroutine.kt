/*
 * Renames the current library video and updates the fragment to match. On API 30 and above it only
 * asks AppUtils to request rename access through the fragment's writeRequestLauncher. Below that
 * it renames the file directly with File.renameTo. After a direct rename it refreshes timestamps,
 * updates the item's time, title and path, scans the old and new files and flags the library for
 * refresh. Each failure only shows a toast.
 */
package app.videoplayer.handlers

import android.net.Uri
import android.os.Build
import android.util.Log
import com.app.resort.audio.cutter.music.editor.R
import com.example.audioeditor.ui.fragments.library.videoplayer.LibraryVideoPlayerFragment
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun RenameFileCoroutine(
    fragment: LibraryVideoPlayerFragment,
    originalFile: File,
    originalUri: Uri?,
    newFile: File,
    currentItem: LibraryItemModel
) {
    // Nothing happens if the fragment is no longer attached to an activity.
    fragment.activity?.let { activity ->
        if (Build.VERSION.SDK_INT >= 30) {
            Log.d("hello", "renameFile: 55")
            fragment.context?.let {
                // originalUri must be non-null on this path, or the call throws.
                AppUtils.requestRenameAccess(
                    it,
                    activity,
                    originalFile,
                    fragment.writeRequestLauncher,
                    "video",
                    originalUri!!
                )
            }
        } else {
            // A missing source file is reported and no rename is attempted.
            if (originalFile.exists()) {
                Log.d("hello", "renameFile: Attempting to rename file...")
                if (originalFile.renameTo(newFile)) {
                    Log.d("hello", "renameFile: Rename operation succeeded")
                    val file = File(newFile.path)
                    val now = System.currentTimeMillis()
                    newFile.setLastModified(now)
                    originalFile.setLastModified(now)
                    // Both files and the item's time share one instant. The hh pattern gives a
                    // 12-hour clock with a locale-dependent AM/PM marker, so 14:05:09 shows as
                    // 02:05:09 PM.
                    val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                    val time = sdf.format(Date(now))

                    currentItem.time = time
                    currentItem.title = newFile.nameWithoutExtension
                    currentItem.path = newFile.path

                    fragment.context?.let {
                        AppUtils.scanFile(
                            it,
                            originalFile
                        )
                    }

                    fragment.context?.let {
                        AppUtils.scanFile(
                            it,
                            newFile
                        )
                    }
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            fragment.getString(R.string.renaming_successful)
                        )
                    }

                    // Leaves no earlier access-request result in place after this direct rename.
                    fragment.renameResult = null
                    fragment.context?.let {
                        AppUtils.scanFile(
                            it,
                            file
                        )
                    }
                    fragment.context?.let {
                        AppUtils.notifyFilesChanged(
                            it
                        )
                    }
                    // Both flags are set only after the scans and the change notification above
                    // have been requested.
                    fragment.viewModel.refreshList.value = true
                    fragment.libraryState.dirty = true
                    val newFileName = file.name
                    // The title is the name up to its last dot, or the whole name if it has no
                    // dot: clip.final.mp4 gives clip.final and README gives README. This matches
                    // the nameWithoutExtension value set earlier.
                    val fileTitle = newFileName.substringBeforeLast(".", newFileName)
                    fragment.binding.tvMusicTitle.text = fileTitle
                    currentItem.title = fileTitle

                } else {
                    Log.d("hello", "renameFile: Rename operation failed")
                    fragment.context?.let {
                        AppUtils.showToast(
                            it,
                            fragment.getString(R.string.renaming_failed)
                        )
                    }
                }
            } else {
                Log.d("hello", "renameFile: Original file does not exist")
                fragment.context?.let {
                    AppUtils.showToast(
                        it,
                        fragment.getString(R.string.original_file_does_not_exist)
                    )
                }
            }
        }
    }
}
