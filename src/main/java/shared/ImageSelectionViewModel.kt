/*
 * Loads the device's images from MediaStore off the main thread and publishes them twice: as a
 * flat list in imageList and grouped by parent directory in folderList. loadFolders is the public
 * entry point. It runs queryImages on the IO dispatcher, then groups and filters on the caller's
 * thread, and finally sets both LiveData values.
 */
package shared

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.image.model.ImageFolder
import app.image.model.ImageItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The image picker's shared lists: every image MediaStore holds (imageList) and the same images
 * grouped by parent folder (folderList). searchTerm is the folder search typed in the picker;
 * loadFolders keeps the folders whose name contains it.
 */
class ImageSelectionViewModel : ViewModel() {
    val searchTerm = MutableLiveData<String?>(null)
    val folderList = MutableLiveData<List<ImageFolder>?>(null)
    val imageList = MutableLiveData<List<ImageItem>?>(null)

    suspend fun loadFolders(context: Context, search: String?) {
        val images = withContext(Dispatchers.IO) { queryImages(context) }
        // groupBy keeps folders in the order their first image appears, and mapNotNull drops
        // images whose path has no parent. A null or empty search keeps every folder, and "dcim"
        // matches "DCIM".
        val folders = images.groupBy { it.file.parentFile }
            .mapNotNull { (folder, items) -> folder?.let { ImageFolder(it.lastModified(), it.name, items) } }
            .filter { search.isNullOrEmpty() || it.name.contains(search, ignoreCase = true) }
        // setValue needs the main thread, so loadFolders must be called from a main-thread
        // coroutine; withContext returns to it after the query.
        imageList.value = images
        folderList.value = folders
    }

    private fun queryImages(context: Context): List<ImageItem> {
        val images = ArrayList<ImageItem>()
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.TITLE
        )
        try {
            context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)?.use {
                val idIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val dataIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val titleIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)
                while (it.moveToNext()) {
                    // Rows without a file path are skipped. A missing title falls back to the file
                    // name without its extension, so /a/IMG_1.jpg gives IMG_1.
                    val path = it.getString(dataIndex) ?: continue
                    val file = File(path)
                    images.add(ImageItem(it.getLong(idIndex), file, it.getString(titleIndex) ?: file.nameWithoutExtension, path, file.lastModified().toString()))
                }
            }
        } catch (_: Exception) {
        }
        // A null cursor, a missing column or a failure mid-read all return the rows read so far,
        // possibly none.
        return images
    }
}
