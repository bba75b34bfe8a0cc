/*
 * Runs one MediaStore query for the videos, turns each row into an ImageAlbum with a display
 * label, then stores the list on the view model and posts it as a MediaListResult.
 */
package app.mediaselection

import android.provider.MediaStore
import app.audio2.AppUtils
import app.medialist.MediaListResult
import app.video.model.ImageAlbum
import audio.imageselection.MediaViewModel
import java.io.File

/** Reads every video MediaStore holds into the view model's items and publishes them. */
class MediaListLoader(private val viewModel: MediaViewModel) {

    suspend fun load() {
        val videos = ArrayList<ImageAlbum>()
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
        )
        try {
            // No selection or sort order is given, so every row comes back in the provider's
            // order. A null cursor skips the loop, and an exception stops reading; either way the
            // empty or partly filled list is still published.
            viewModel.repository.context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null
            )?.use { c ->
                val idColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val dataColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                val durationColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
                val sizeColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                while (c.moveToNext()) {
                    // Rows without a file path are skipped.
                    val path = c.getString(dataColumn) ?: continue
                    val file = File(path)
                    val duration = c.getInt(durationColumn)
                    val size = c.getLong(sizeColumn)
                    // This is the text after the last dot, e.g. mp4 for /sdcard/clip.mp4; a path
                    // with no dot gives the whole path.
                    val extension = path.substringAfterLast(".")
                    videos.add(
                        ImageAlbum(
                            c.getLong(idColumn), file, file.nameWithoutExtension, path, duration, size, extension,
                            "${AppUtils.formatDuration(duration)}  |  ${AppUtils.formatMb(size)}MB  |  $extension",
                            file.lastModified().toString()
                        )
                    )
                }
            }
        } catch (_: Exception) {
        }
        // items is set before uiState, so an observer of the new result already finds items
        // filled.
        viewModel.items = videos
        viewModel.uiState.value = MediaListResult(videos)
    }
}
