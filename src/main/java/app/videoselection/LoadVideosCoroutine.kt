/*
 * Queries MediaStore for every external video and builds an ImageAlbum per row with a display line
 * of duration, size and extension. It stores the list on the shared FolderViewModel, groups it
 * into folders by parent directory, and publishes the combined result as VideoFilesSuccess on the
 * model's flow. All of this runs synchronously on the caller's thread. If the query fails partway,
 * the rows read so far are still stored and published.
 */
package app.videoselection

import android.provider.MediaStore
import app.audio2.AppUtils
import app.io.FileUtils
import app.videofiles.VideoFilesSuccess
import app.video.model.ImageAlbum
import app.video.model.VideoFilesAndFolders
import app.video.model.VideoFolder
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

internal fun loadVideos(state: FolderViewModel) {
    val videoItems = mutableListOf<ImageAlbum>()

    val projection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.TITLE,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.SIZE
    )

    try {
        val cursor = state.provider.context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection, null, null, null
        )

        cursor?.use { c ->
            val idColumn = c.getColumnIndex(MediaStore.Video.Media._ID)
            val dataColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
            val titleColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)
            val durationColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val sizeColumn = c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)

            while (c.moveToNext()) {
                val videoId = c.getLong(idColumn)
                // Rows without a path are skipped, because the File, size and extension all come
                // from it.
                val videoPath = c.getString(dataColumn) ?: continue
                val videoFile = File(videoPath)
                val videoTitle = c.getString(titleColumn)
                // This reads the DATA column again, so it holds the same path as videoPath; the
                // size lookup and extension below use it.
                val videoAddedDateString = c.getString(dataColumn)
                val videoDuration = c.getInt(durationColumn)

                var fileSize = AppUtils.getFileSizeBytes(videoAddedDateString)
                var mbSize = "" + AppUtils.formatMb(fileSize) + "MB"
                // When the MB text contains 0.00, the KB form is shown instead.
                if (mbSize.contains("0.00"))
                    mbSize = "" + AppUtils.formatKb(fileSize) + "KB"

                // Takes the text after the last dot, so /sdcard/clip.mp4 gives mp4; a path with no
                // dot yields the whole path.
                var fileExtension =
                    videoAddedDateString.substringAfterLast(".")

                var durationSizeText =
                    "${AppUtils.formatDuration(videoDuration)}  |  $mbSize  |  $fileExtension"

                videoItems.add(
                    ImageAlbum(
                        videoId,videoFile,
                        videoFile.name.substringBeforeLast("."),
                        videoPath, videoDuration, fileSize,
                        fileExtension,
                        durationSizeText,
                        videoFile.lastModified().toString()
                    )
                )
            }
        }
    } catch (e: Exception) {
        // Keep whatever was read before the failure
    }

    println("\tVideos List\t\t\t$videoItems")

    // The list must be stored first because the grouping below reads it back from state.
    state.videos = videoItems

    // Group videos by folder
    state.folders = state.videos?.groupBy {
        it.file?.parentFile
    }?.map {
        it.key?.let { it1 ->
            VideoFolder(
                it1.lastModified(), FileUtils.getFolderName(it1),
                it.value as MutableList<ImageAlbum>
            )
        }
    }

// Combine and emit a single result
    state.videoFilesAndFolders = VideoFilesAndFolders(state.videos!!, state.folders as MutableList<VideoFolder>)
    println("================================================")

    println(state.videos)

    println(state.folders)
    println(state.videoFilesAndFolders?.folders)
    (state.flow as MutableStateFlow<Any?>).value = VideoFilesSuccess(
        state
            .videoFilesAndFolders!!
    )

}
