/*
 * Queries the device media store for music entries, turns each row into an AudioModel with a
 * formatted size, duration and metadata line, and hands the result to the view model. load does
 * everything in one pass: it builds the list, publishes it through both items and uiState, then
 * copies it into the source SelectionViewModel and clears that model's dirty flag. If there is no
 * context, or reading fails partway, the rows collected so far are still published.
 */
package app.audiofragment

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import app.audio.model2.AudioModel
import app.audio2.AppUtils
import app.model.AudioListResult as AudioListState
import app.viewmodel2.SelectionViewModel
import audio.imageselection.MediaViewModel
import java.io.File

class AudioFilesLoader(private val viewModel: MediaViewModel) {

    fun load() {
        val repository = viewModel.repository
        val audioFiles = ArrayList<AudioModel>()

        // Only these columns are fetched, and every getColumnIndexOrThrow below must name one of
        // them, or it throws and the load stops.
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.ALBUM_ID
        )

        try {
            val context = repository.context

            // Without a context nothing is queried and the list stays empty
            val cursor = context?.contentResolver?.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null,
                null
            )

            // use closes the cursor even when reading a row throws.
            cursor?.use { rs ->
                val idCol = rs.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val albumCol = rs.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
                val dataCol = rs.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val titleCol = rs.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE)
                val durationCol = rs.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION)
                val sizeCol = rs.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.SIZE)
                val artistCol = rs.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST)
                val displayNameCol = rs.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME)

                while (rs.moveToNext()) {
                    val songId = rs.getLong(idCol)
                    val path = rs.getString(dataCol)
                    val musicFile = File(path)

                    rs.getString(titleCol)
                    val artistName = rs.getString(artistCol)
                    val dataPath = rs.getString(dataCol)
                    // The duration comes from AppUtils reading the file at its path, not from the
                    // DURATION column, and is cut to Int milliseconds.
                    val durationMs = AppUtils.getDuration(dataPath).toInt()
                    val displayName = rs.getString(displayNameCol)
                    // A size that does not parse as a number throws here, and the catch below then
                    // ends the loop, keeping only the rows already added.
                    val sizeBytes = rs.getString(sizeCol).toLong()
                    val albumIdValue = rs.getLong(albumCol)

                    // For /x/song.mp3 this gives mp3, and a path with no dot yields the whole
                    // path.
                    val extension = dataPath.substringAfterLast(".")
                    val dateModified = File(dataPath).lastModified().toString()

                    val sizeMb = AppUtils.formatSizeMb(sizeBytes) + "MB"
                    var finalSize = sizeMb
                    // When the megabyte text contains 0.00, the size is shown in kilobytes
                    // instead.
                    if (sizeMb.contains("0.00")) {
                        finalSize = AppUtils.formatSizeKb(sizeBytes) + "KB"
                    }

                    val formattedDuration = AppUtils.formatDuration(durationMs)
                    val metaData = "$formattedDuration  |  $finalSize  |  $extension"

                    val albumArtUri = ContentUris.withAppendedId(
                        Uri.parse("content://media/external/audio/albumart"),
                        albumIdValue
                    )

                    // The file name loses its last extension, so song.mp3 becomes song.
                    val musicFileName = musicFile.name.substringBeforeLast(".")
                    val audioModel = AudioModel(
                        songId, musicFile, musicFileName, artistName, dataPath,
                        durationMs, displayName, sizeBytes, extension, metaData,
                        albumIdValue, albumArtUri, false, dateModified
                    )

                    val durationFormatted = AppUtils.formatDuration(durationMs)
                    val zeroDuration = "00:00:00"
                    // Rows whose duration formats to 00:00:00 are left out of the list.
                    if (durationFormatted != zeroDuration) {
                        audioFiles.add(audioModel)
                    }
                }
            }
        } catch (e: Exception) {
            AppUtils.logError(e)
        }

        // This is reached after the catch, so an empty or partial list is still published.
        viewModel.items = audioFiles
        viewModel.uiState.value = AudioListState(audioFiles)

        (viewModel.source as SelectionViewModel).items = viewModel.items
        (viewModel.source as SelectionViewModel).dirty = false
    }
}
