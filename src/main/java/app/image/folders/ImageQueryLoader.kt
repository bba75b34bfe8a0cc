/*
 * Reads every image row from the media store's external content and builds one image model per
 * row. It then groups those models into folders by parent directory and publishes the result. The
 * flat list goes to bottomSlot and the folders to rightSlot, and topSlot holds both together.
 * Last, a new folder state is pushed into the state flow held in frameSlot. Each step reads the
 * slot written before it, so the order of the assignments matters.
 */
package app.image.folders

import android.provider.MediaStore
import android.support.v4.media.e_2 as SearchBarBinding
import app.repository.ActionProvider
import app.image.model.ImageFolderState
import app.image.model.ImageFilesAndFolders
import app.image.model.ImageFolder as ImageFolderModel
import app.image.model.ImageItem as ImageModel
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

suspend fun loadImageQuery(data: SearchBarBinding) = data.run {
    (leftSlot as ActionProvider).run {

        val imageList = ArrayList<ImageModel>()


        // Only the id, file path and title are requested. Selection and sort order are left null,
        // so every row comes back in the provider's default order.
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.TITLE
        )

        try {
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null
            )



            cursor?.use {
                val idIndex = it.getColumnIndex(MediaStore.Images.Media._ID)
                // If the path or title column is missing, this throws, and the catch below
                // swallows it, which leaves the list empty.
                val dataIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val titleIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE)
                while (it.moveToNext()) {
                    val id: Long = it.getLong(idIndex)
                    val path: String = it.getString(dataIndex) ?: continue
                    // Rows with a null path are skipped so the rest are still read; a null title falls back to the file name.
                    val imageFile = File(path)
                    val title: String = it.getString(titleIndex) ?: imageFile.nameWithoutExtension
                    val uri: String = it.getString(dataIndex)
                    // The stored date is the file's own modification time in milliseconds, turned
                    // into a string, not a media store column. It is 0 when the file cannot be
                    // read.
                    val dateAdded = imageFile.lastModified()
                    val imageItem = ImageModel(
                        imageId = id,
                        file = imageFile,
                        title = title,
                        data = uri,
                        lastModified = dateAdded.toString()
                    )
                    imageList.add(imageItem)
                }
            }
        } catch (_: Exception) {
        }

        bottomSlot = imageList

        // One folder per parent directory; images without a parent map to null
        val imageFolderList = (bottomSlot as List<ImageModel>?)?.groupBy { image ->
            image.file.parentFile
        }?.map { (folder, groupedImages) ->
            if (folder != null) {
                ImageFolderModel(
                    folder.lastModified(),
                    folder.nameWithoutExtension,
                    groupedImages as MutableList<ImageModel>
                )
            } else {
                null
            }
        }

        rightSlot = imageFolderList

        // bottomSlot was just set to the non-null list, so the non-null assertion here holds.
        val imageFilesAndFolders = ImageFilesAndFolders(
            (bottomSlot as List<ImageModel>?)!!, rightSlot as MutableList<ImageFolderModel>
        )

        topSlot = imageFilesAndFolders

        println("================================================")
        println(bottomSlot)
        println(rightSlot)
        println((topSlot as ImageFilesAndFolders?)?.folderList)

        (frameSlot as MutableStateFlow<ImageFolderState>).value =
            ImageFolderState((topSlot as ImageFilesAndFolders?)!!)

    }
}
