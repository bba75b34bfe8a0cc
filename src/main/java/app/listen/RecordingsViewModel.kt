/*
 * Holds the recordings list as a state flow and resolves one recording by position. loadRecordings
 * takes the list from the repository, publishes it and copies its size into
 * MainActivity.sessionCount. On API levels above P, getRecordingAt queries MediaStore for audio
 * whose path contains AudioRecorder, moves to the given row and builds a LibraryItemModel from it.
 * On P and below, it takes the item at that position from the repository's list instead.
 */
package app.listen

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.ViewModel
import app.audio.model.LibraryItemModel
import repository.CommandCallback as AppRepo
import app.audio2.AppUtils.formatBitrate
import app.audio2.AppUtils.formatSizeKb
import app.audio2.AppUtils.formatSizeMb
import app.audio2.AppUtils.getBitrate
import app.audio2.AppUtils.getFileSize
import app.audio2.AppUtils.loadAlbumArt
import com.example.audioeditor.MainActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RecordingsViewModel(private val appRepo: AppRepo) : ViewModel() {

    /**
     * StateFlow emits a new list only when it is not equal to the current value.
     */
    private val _recordings = MutableStateFlow(ArrayList<LibraryItemModel>())
    val recordings: StateFlow<ArrayList<LibraryItemModel>> = _recordings

    fun loadRecordings() {
        val list = appRepo.getRecordings()
        _recordings.value = list
        // Reads back the value just set, so the count matches the published list.
        MainActivity.sessionCount = _recordings.value.size


    }

    fun getRecordingAt(position: Int): LibraryItemModel {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {


            var libraryItemModel: LibraryItemModel? = null
            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.ALBUM_ID
            )
            val selection = "${MediaStore.Audio.Media.DATA} LIKE ?"
            // The % wildcards on both sides make LIKE a substring match on the file path.
            val selectionArgs = arrayOf("%AudioRecorder%")
            Log.d("Debug", "Selection: $selection")
            Log.d("Debug", "SelectionArgs: ${selectionArgs.joinToString()}")
            // No sort order is passed, so position counts rows in the provider's default order.
            appRepo.context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->

                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                // The date shown comes from DATE_MODIFIED; the projected DATE_ADDED column is not
                // read.
                val dateAddedColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
                val albumIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)


                // position must lie within the row count, otherwise the cursor is off any row and
                // the reads below fail.
                cursor.moveToPosition(position)
                val id = cursor.getLong(idColumn)
                val title = cursor.getString(titleColumn)
                // The URI is parsed from the file path in DATA, not built from the row's _ID.
                val contentUri = Uri.parse(cursor.getString(dataColumn))
                val data = cursor.getString(dataColumn)
                val bitrate = getBitrate(data).toString()
                val size = cursor.getLong(sizeColumn)
                val dateAdded = cursor.getLong(dateAddedColumn)
                val thumbnail = loadAlbumArt(
                    context = appRepo.context,
                    albumId = cursor.getLong(albumIdColumn)
                )

                // The first field of the description is the bitrate read from the file, formatted,
                // not the DURATION column.
                val formattedDuration = formatBitrate(getBitrate(data).toString().toInt())
                val formattedSize = formatSizeMb(size)


                val uri = contentUri.toString()

                // For a path ending in a.m4a this gives m4a; a path with no dot is returned whole.
                val type = uri.substringAfterLast(".")
                // hh together with a gives a 12-hour clock with an AM/PM marker in the default
                // locale.
                val formatter = SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault())
                val date = formatter.format(Date(dateAdded * 1000)) // seconds to millis
                val fileName = File(data).name
                // The title shown is the file name without its extension, so take1.m4a gives
                // take1, rather than the TITLE column.
                val edtitle = fileName.substringBeforeLast(".")
                val fileSize = getFileSize(path = data)
                var finalsize =
                    formatSizeMb(fileSize).toString() + "MB"
                // Whenever the megabyte text contains 0.00, the size is shown in kilobytes
                // instead.
                if (finalsize.contains("0.00")) {
                    finalsize =
                        formatSizeKb(fileSize).toString() + "KB"
                }

                // The fields are joined by two spaces, a bar and two spaces.
                val description = "$formattedDuration  |  $finalsize  |  $type"
                libraryItemModel = LibraryItemModel(
                    id,
                    edtitle,
                    contentUri,
                    description,
                    data,
                    type,
                    finalsize,
                    date
                )
            }

            // If the query returns null, libraryItemModel stays null and the !! throws
            // NullPointerException.
            return libraryItemModel!!
        } else appRepo.getRecordings().getOrNull(position)!!
    }

}
