/*
 * Rebuilds the model's folder list by grouping its videos by parent directory, with each folder
 * given timestamp 0. A video without a parent adds a null entry, and null videos leave folders
 * null.
 */
package app.videoselection

import app.io.FileUtils
import app.video.model.ImageAlbum
import app.video.model.VideoFolder

internal fun groupVideosByFolder(state: FolderViewModel) {
    // Group videos by parent folder
    state.folders = state.videos?.groupBy { it.file?.parentFile }?.map {
        it.key?.let { it1 ->
            VideoFolder(
                0L,
                FileUtils.getFolderName(it1),
                it.value as MutableList<ImageAlbum>
            )
        }
    }
}
