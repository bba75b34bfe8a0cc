/*
 * Lists every image in MediaStore's external collection, sorted by title in ascending order. Each
 * ImageItem is built from a row's id, file path and title.
 */
package repository

import android.content.Context
import android.provider.MediaStore
import app.repository.ActionProvider
import app.image.model.ImageItem
import java.io.File

/** Reads every image MediaStore holds, by title. */
class ImageLoader(context: Context) : ActionProvider(context) {

    fun loadImages(): List<ImageItem> {
        val images = ArrayList<ImageItem>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.TITLE
        )
        // Any exception during the query is swallowed, so a failure returns whatever rows were
        // read before it, possibly none.
        try {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.TITLE + " ASC"
            )?.use {
                val idIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val dataIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val titleIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)
                while (it.moveToNext()) {
                    // Rows without a path are skipped, and a missing title falls back to the file
                    // name without extension.
                    val path = it.getString(dataIndex) ?: continue
                    val file = File(path)
                    // The last field is the file's modification time in milliseconds, as text and
                    // read from the file. It is 0 when the file can't be read.
                    images.add(ImageItem(it.getLong(idIndex), file, it.getString(titleIndex) ?: file.nameWithoutExtension, path, file.lastModified().toString()))
                }
            }
        } catch (_: Exception) {
        }
        return images
    }
}
