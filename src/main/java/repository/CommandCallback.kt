/*
 * Builds list items for the app's saved audio and video by querying MediaStore for rows whose file
 * path matches a folder pattern. Each public getter picks a collection and a pattern and shares
 * one query routine. That routine reads each row's path and modification date, then sizes, times
 * and labels the file through AppUtils. No sort order is passed, so items keep the provider's
 * default order.
 */
package repository

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The repository of the recorder and library lists (AppRepo, CmdFileRepository): reads MediaStore
 * rows whose path holds the app's folder and makes them into list items, in the provider's order
 * (the order the view models' position look-ups use).
 */
class CommandCallback(val context: Context) {

    /** Recordings: audio under .../AudioRecorder/. */
    fun getRecordings(): ArrayList<LibraryItemModel> =
        query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "%AudioRecorder%")

    /** Saved outputs: audio under .../AudioEditor/ (recordings included). */
    fun fetchAudioList(): ArrayList<LibraryItemModel> =
        query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "%AudioEditor%")

    /** Saved videos: video under .../AudioEditor/. */
    fun getItems(): ArrayList<LibraryItemModel> =
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "%AudioEditor%")

    /**
     * Rows are matched with SQL LIKE on the DATA path, so %AudioEditor% matches that folder name
     * anywhere in the path.
     */
    private fun query(collection: Uri, pathPattern: String): ArrayList<LibraryItemModel> {
        val items = ArrayList<LibraryItemModel>()
        val projection = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED
        )
        // A null cursor leaves the list empty, and use closes the cursor even when a row throws.
        context.contentResolver.query(
            collection, projection, "${MediaStore.MediaColumns.DATA} LIKE ?", arrayOf(pathPattern), null
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)
            // One formatter serves the whole query, and DATE_MODIFIED is in seconds, hence the
            // multiply by 1000 below.
            val formatter = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
            while (cursor.moveToNext()) {
                // Rows without a path are skipped.
                val path = cursor.getString(dataColumn) ?: continue
                // Takes the text after the last dot, and a path with no dot gives the whole path.
                val type = path.substringAfterLast(".")
                val fileSize = AppUtils.getFileSize(path)
                // The size is shown in MB unless it would read 0.00MB, as it would for a very
                // small file; then the KB figure is used instead.
                var size = AppUtils.formatSizeMb(fileSize) + "MB"
                if (size.startsWith("0.00")) size = AppUtils.formatSizeKb(fileSize) + "KB"
                // Reads the duration from the file itself through AppUtils and turns it into
                // display text.
                val duration = AppUtils.formatBitrate(AppUtils.fileDurationMs(path).toInt())
                // Each item takes the MediaStore id, the file name without extension, a Uri parsed
                // from the path, the combined duration, size and type line, and then the path,
                // type, size text and formatted date.
                items.add(
                    LibraryItemModel(
                        cursor.getLong(idColumn),
                        File(path).name.substringBeforeLast("."),
                        Uri.parse(path),
                        "$duration  |  $size  |  $type",
                        path,
                        type,
                        size,
                        formatter.format(Date(cursor.getLong(dateColumn) * 1000))
                    )
                )
            }
        }
        return items
    }
}
