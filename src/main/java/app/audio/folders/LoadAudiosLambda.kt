/*
 * Scans the MediaStore audio table and builds an AudioModel for each row whose file holds more
 * than 100 bytes. It then groups those audios into folders by parent directory. The results go
 * into the view model's slots in a fixed order: bottomSlot gets the audios, rightSlot the folders,
 * topSlot an AudioFilesAndFolders built from both, and last frameSlot's flow gets an
 * AudioFilesSuccess.
 */
package app.audio.folders

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import app.audio.model2.AudioFilesAndFolders
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import app.audio.state.AudioFilesSuccess
import app.audio2.AppUtils
import app.repository.ActionProvider
import app.io.FileUtils
import android.support.v4.media.SearchBarBinding
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

suspend fun LoadAudiosLambda(viewModel: SearchBarBinding) {
    val context = viewModel.leftSlot as ActionProvider
    val audioList = mutableListOf<AudioModel>()
    val projection = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.ALBUM_ID,
    )
        val cursor = try {
            // Null selection and sort order ask for every audio row; a throwing query becomes a
            // null cursor, which skips the scan and yields empty lists.
            context.context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)
        } catch (unused: Exception) {
            null
        }
        // A failure while reading the rows ends the scan; the audios read so far are kept
        try {
            cursor?.use {
                // The other columns use getColumnIndexOrThrow, so a missing one throws into the
                // catch below before any row is read.
                val idColumn = it.getColumnIndex(MediaStore.Audio.Media._ID)
                val dataColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val titleColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                val artistColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                val durationColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val nameColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                val albumIdColumn = it.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)

                while (it.moveToNext()) {
                    val id = it.getLong(idColumn)
                    // Rows with no path are skipped, since the path feeds the File, extension,
                    // duration and title.
                    val absolutePath = it.getString(dataColumn) ?: continue
                    val file = File(absolutePath)
                    it.getString(titleColumn)
                    val artist = it.getString(artistColumn)
                    val dataFile = it.getString(dataColumn)
                    // The duration is read from the file through AppUtils, not from the DURATION
                    // column.
                    val durationMs = AppUtils.getDurationFromPath(dataFile).toInt()
                    val name = it.getString(nameColumn)
                    // SIZE is parsed from its string form; a null or non-numeric value throws and
                    // ends the scan.
                    val size = it.getString(sizeColumn).toLong()
                    val albumId = it.getLong(albumIdColumn)
                    // For a path ending in /Music/song.mp3, the extension is mp3 and the title
                    // below is song.
                    val extension = dataFile.substringAfterLast(".")
                    val lastModified = File(dataFile).lastModified().toString()
                    var sizeMBString = AppUtils.formatMegabytes(size).toString() + "MB"
                    if (sizeMBString.contains("0.00")) {
                        sizeMBString = AppUtils.formatKilobytes(size).toString() + "KB"
                    }
                    // Joins the duration, size label and extension, each separated by a pipe with
                    // two spaces on both sides.
                    val metadata = AppUtils.formatDuration(durationMs).toString() + "  |  " + sizeMBString + "  |  " + extension
                    // Appends the album id as the last segment of the album-art content URI.
                    val coverImage = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId)
                    val title = file.name.substringBeforeLast(".")

                    // File.length() is 0 for a missing file, so rows whose file is gone are
                    // dropped too.
                    if (file.length() > 100) {
                        audioList.add(
                            AudioModel(
                                id,
                                file,
                                title,
                                artist,
                                dataFile,
                                durationMs,
                                name,
                                size,
                                extension,
                                metadata,
                                albumId,
                                coverImage,
                                false,
                                lastModified,
                            ),
                        )
                    }
                }
            }
        } catch (unused: Exception) {
        }
    viewModel.bottomSlot = audioList
    // groupBy keeps the order in which each parent directory first appears in the scan.
    val folderMap = audioList.groupBy { it.file.parentFile }
    // Audios without a parent folder give a null entry
    val folderList = folderMap.map { (folder, filesInFolder) ->
        folder?.let {
            AudioFolderModel(
                FileUtils.getFolderName(it),
                filesInFolder as MutableList<AudioModel>,
                it.lastModified(),
            )
        }
    }
    viewModel.rightSlot = folderList

    // Reads back the slots set above, so it must come after them.
    viewModel.topSlot = AudioFilesAndFolders(viewModel.bottomSlot as List<AudioModel>, viewModel.rightSlot as MutableList<AudioFolderModel>)
    println("================================================")
    println("audislist =      " + viewModel.bottomSlot)
    println(viewModel.rightSlot)
    println((viewModel.topSlot as AudioFilesAndFolders?)?.folderList)

    (viewModel.frameSlot as MutableStateFlow<Any?>).value = AudioFilesSuccess(
        viewModel.topSlot as AudioFilesAndFolders,
    )
}
