/*
 * Holds the video list screen's data as StateFlows: the current item list and a sort key, both
 * written directly by other classes. loadVideos fills the list from the repository. getVideoItem
 * builds a single LibraryItemModel for one row: on Android 10 and later it queries MediaStore, and
 * on older versions it reads the repository list.
 */
package app.videolist

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.ViewModel
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import app.audio2.formatDuration
import app.audio2.formatMegabytes
import app.audio2.formatKilobytes
import com.example.audioeditor.MainActivity
import repository.CommandCallback as AppRepo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoListViewModel(private val appRepo: AppRepo) : ViewModel() {

    /**
     * The mutable flow is public so ListEmitCoroutine can emit into it, and `videos` exposes the
     * same flow read-only. StateFlow does not notify collectors when the new list equals the
     * current one.
     */
    val mutableVideos = MutableStateFlow(ArrayList<LibraryItemModel>())
    val videos: StateFlow<ArrayList<LibraryItemModel>> = mutableVideos

    /**
     * The values written elsewhere are "recent", "asc", "desc" and "".
     */
    val mutableSortOrder = MutableStateFlow("recent") // Default 'recent'
    val sortOrder: StateFlow<String> = mutableSortOrder

    fun loadVideos() {
        mutableVideos.value = appRepo.getItems()
        MainActivity.startFragmentId
        mutableVideos.value.size
    }

    fun getVideoItem(position: Int): LibraryItemModel {
        val videoItems: LibraryItemModel?

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            val projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DATA, // Path
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DATE_ADDED
            )
            // LIKE with % on both sides matches any video whose file path contains AudioEditor
            // anywhere.
            val selection = "${MediaStore.Video.Media.DATA} LIKE ?"
            val selectionArgs = arrayOf("%AudioEditor%")

            // Log the selection and its args
            Log.d("Debug", "Selection: $selection")
            Log.d("Debug", "SelectionArgs: ${selectionArgs.joinToString()}")

            videoItems = appRepo.context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)
                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)

                // position counts rows of this query, which passes no sort order, so it follows
                // the provider's default row order.
                cursor.moveToPosition(position)

                val id = cursor.getLong(idColumn)
                val title = cursor.getString(titleColumn)
                // The Uri is parsed from the file path in DATA, not built from the content URI and
                // id; it is used to read the extension.
                val uri = Uri.parse(cursor.getString(dataColumn))
                val filePath = cursor.getString(dataColumn)
                val durationMs = cursor.getInt(durationColumn)
                val sizeBytes = cursor.getLong(sizeColumn)
                val dateModified = cursor.getLong(dateColumn)

                val duration = durationMs.formatDuration()
                val fileSize = sizeBytes.formatMegabytes()
                // For example, /x/AudioEditor/clip.mp4 gives mp4; a path with no dot returns the
                // whole string.
                val type = uri.toString().substringAfterLast(".")

                val sdf = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                // DATE_MODIFIED is stored in seconds, but Date takes milliseconds, so the value is
                // multiplied by 1000.
                val date = sdf.format(Date(dateModified * 1000))

                val file = File(filePath)
                val nameWithoutExtension = file.name.substringBeforeLast(".")

                val filename = nameWithoutExtension
                // The displayed size is read from the file on disk, not from the SIZE column read
                // above.
                val fileSizeInBytes = AppUtils.getFileSize(filePath)
                var fileSizeMB = fileSizeInBytes.formatMegabytes() + "MB"
                // When the megabyte text starts with 0.00, the size is shown in kilobytes instead.
                if (fileSizeMB.startsWith("0.00")) fileSizeMB = fileSizeInBytes.formatKilobytes() + "KB"
                // The metadata string joins duration, size and extension with double-spaced bars,
                // in the form duration | sizeMB | mp4.
                val metaData = "$duration  |  $fileSizeMB  |  $type"

                LibraryItemModel(id, filename, uri, metaData, filePath, type, fileSizeMB, date)
            }
        } else {
            val list = appRepo.getItems()
            videoItems = if (position in list.indices) list[position] else null
        }
        // videoItems is null when the query returns no cursor or, on older versions, when the
        // position is outside the list; the !! then throws NullPointerException.
        return videoItems!!
    }
}
