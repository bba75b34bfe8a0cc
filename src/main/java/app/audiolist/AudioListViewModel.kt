/*
 * Holds the library's audio list and sort order as StateFlows, each also exposed read-only, and
 * reads audio entries from the repository or MediaStore. refreshAudioList replaces the list with
 * the repository's, and emitAudioList publishes a list from a caller. getAudioItem builds a single
 * LibraryItemModel for a position.
 */
package app.audiolist

import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.audio.model.LibraryItemModel
import app.audio2.AppUtils
import repository.CommandCallback as ActionProvider
import com.example.audioeditor.MainActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AudioListViewModel(private val repository: ActionProvider ) : ViewModel() {

    val audioList = MutableStateFlow<ArrayList<LibraryItemModel>>(arrayListOf())
    val audioListFlow: StateFlow<ArrayList<LibraryItemModel>> = audioList
    val sortOrder = MutableStateFlow<String>("")
    val sortOrderFlow: StateFlow<String> = sortOrder

    private val _sortAscending = MutableLiveData<Boolean>(true)

    /** Publishes the list as it now stands (after a row was removed). */
    fun emitAudioList(list: ArrayList<LibraryItemModel>) {
        // StateFlow skips a value equal to the current one, so passing the same ArrayList instance
        // it already holds, even after mutating it, emits nothing.
        audioList.value = list
    }

    fun refreshAudioList() {
        val list = repository.fetchAudioList()
        audioList.value = list
        MainActivity.startFragmentId
        audioList.value.size
    }
    /**
     * On API levels above 28 it queries MediaStore for audio whose path contains AudioEditor and
     * reads row i. Older levels take index i of the repository list when it is in range. Index i
     * must be a valid row or index: the cursor reads need a real row, and the final !! throws when
     * no item was set.
     */
    fun getAudioItem(i: Int): LibraryItemModel {
        var item: LibraryItemModel? = null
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
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // With % on both sides, LIKE matches the text anywhere in the DATA path.
            val selection = "${MediaStore.Audio.Media.DATA} LIKE ?"
            val selectionArgs = arrayOf("%AudioEditor%")
            Log.d("Debug", "Selection: $selection")
            Log.d("Debug", "SelectionArgs: ${selectionArgs.joinToString()}")
            val cursor = repository.context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null
            )
            cursor?.use {
                val row: Int
                val idColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val titleColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                val dataColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val durationColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                val dateModifiedColumn =
                    it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
                val albumIdColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
                row = i
                it.moveToPosition(row)
                val audioId = it.getLong(idColumn)
                var audioTitle = it.getString(titleColumn)
                val uri = Uri.parse(it.getString(dataColumn))
                val path = it.getString(dataColumn)!!
                var audioDuration = AppUtils.getBitrate(path).toString()
                val audioSize = it.getLong(sizeColumn)
                val audioDate = it.getLong(dateModifiedColumn)
                val albumId = it.getLong(albumIdColumn)
                AppUtils.cacheAlbumArt(repository.context, albumId)
                // audioDuration ends up holding the formatted bitrate, which becomes the first
                // part of displaySize.
                audioDuration = AppUtils.formatBitrate(AppUtils.getBitrate(path).toString().toInt())
                var size = AppUtils.formatSize(audioSize)
                val fileExtension = uri.toString().substringAfterLast(".")
                val formattedDate =
                    SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault()).format(Date(audioDate*1000))
                // The title becomes the file name without its last extension, so "/x/song.v2.mp3"
                // gives "song.v2".
                audioTitle = File(path).name.substringBeforeLast(".")
                val fileSize = AppUtils.getFileSize(path)
                // The size is shown in MB, computed from getFileSize rather than the MediaStore
                // size, unless the MB text contains "0.00", in which case it is shown in KB.
                size = AppUtils.formatSize(fileSize)+"MB"
                if (size.contains("0.00"))
                    size = AppUtils.formatSizeKb(fileSize) + "KB"
                // Layout is bitrate, size and extension separated by bars with two spaces on each
                // side.
                val displaySize = "$audioDuration  |  $size  |  $fileExtension"
                item = LibraryItemModel(audioId,
                    audioTitle,
                    uri,
                    displaySize,path,fileExtension,size,formattedDate)

            }

        } else {
            val list = repository.fetchAudioList()
            if (i >= 0 && i < list.size) {
                item = list[i]
            }
        }

        return item!!



    }

}
