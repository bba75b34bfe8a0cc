/*
 * Lists the app's saved recordings by querying MediaStore's external audio table and turning each
 * row into a LibraryItemModel. The query runs synchronously on the calling thread. The
 * newest-first order comes from the query's sort clause, so the loop only converts rows.
 */
package app.repository

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.audio.model.LibraryItemModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The media repository the list view models read through: it holds the context whose resolver
 * queries MediaStore.
 */
open class ActionProvider(val context: Context) {

    /**
     * The app's saved audio: MediaStore rows whose path contains AudioEditor, newest first, as
     * library items ("size  |  extension" metadata, dd/MM/yyyy hh:mm:ss a time).
     */
    fun fetchAudioList(): ArrayList<LibraryItemModel> {
        val list = ArrayList<LibraryItemModel>()
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED
        )
        // A null cursor skips the block, and an empty list is returned. `use` closes the cursor
        // even if a row throws. SQLite's LIKE matches AudioEditor anywhere in the path and ignores
        // ASCII case.
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            "${MediaStore.Audio.Media.DATA} LIKE ?",
            arrayOf("%AudioEditor%"),
            "${MediaStore.Audio.Media.DATE_MODIFIED} DESC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
            val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
            while (cursor.moveToNext()) {
                // Rows without a path are dropped instead of failing. A path with no dot yields
                // the whole path as its extension, because substringAfterLast returns its input
                // when the delimiter is missing.
                val path = cursor.getString(dataColumn) ?: continue
                val extension = path.substringAfterLast(".")
                val sizeBytes = cursor.getLong(sizeColumn)
                // Sizes of 1 MiB and up show in MB and smaller ones in KB, always with a dot
                // decimal. For example, 1572864 bytes gives 1.50MB and 512000 gives 500.00KB.
                val size = if (sizeBytes >= 1024 * 1024) String.format(Locale.US, "%.2fMB", sizeBytes / 1048576.0)
                else String.format(Locale.US, "%.2fKB", sizeBytes / 1024.0)
                // DATE_MODIFIED is in seconds, so it is multiplied by 1000 to get milliseconds.
                // The pattern hh with a gives 12-hour time, and the default locale decides the
                // AM/PM text.
                val time = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                    .format(Date(cursor.getLong(dateColumn) * 1000))
                list.add(
                    LibraryItemModel(
                        cursor.getLong(idColumn), File(path).nameWithoutExtension, Uri.parse(path),
                        "$size  |  $extension", path, extension, size, time
                    )
                )
            }
        }
        return list
    }
}
