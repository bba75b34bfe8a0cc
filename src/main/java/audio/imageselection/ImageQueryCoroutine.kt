/*
 * Queries the external image MediaStore table for id, title and file path, sorted by title
 * ascending, and turns each row into an ImageItem. The finished list is stored as the
 * MediaViewModel's items and then published to its uiState as a Success result. loadImageList
 * starts it on an IO coroutine.
 */
package audio.imageselection

import android.provider.MediaStore
import app.image.model.ImageItem
import app.imagelist.Success as SuccessResult
import java.io.File

@Suppress("DEPRECATION")
class ImageQueryCoroutine(private val viewModel: MediaViewModel) {

    suspend fun load() {
        val imageList = ArrayList<ImageItem>()
        val projection = arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.TITLE, MediaStore.Images.Media.DATA)
        // If the context, resolver or cursor is null, no rows are read, and an empty list is still
        // stored and published.
        viewModel.repository.context?.contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Audio.Media.TITLE + " ASC")?.use { cursor ->
            val idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
            val dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val nameColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.TITLE)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumnIndex)
                // Rows with no file path are skipped, so the list can be shorter than the cursor.
                val file = File(cursor.getString(dataColumnIndex) ?: continue)
                val image = ImageItem(id, file, cursor.getString(nameColumnIndex) ?: file.nameWithoutExtension,
                    cursor.getString(dataColumnIndex), (file.lastModified()).toString())
                imageList.add(image)
            }
        }
        viewModel.items = imageList
        viewModel.uiState.value = SuccessResult(imageList)
    }
}
