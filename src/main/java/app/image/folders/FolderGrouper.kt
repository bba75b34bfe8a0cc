/*
 * Groups the images held in bottomSlot by their parent directory and stores one folder model per
 * directory in rightSlot.
 */
package app.image.folders

import android.support.v4.media.e_2 as SearchBarBinding
import app.image.model.ImageFolder as ImageFolderModel
import app.image.model.ImageItem as ImageModel

suspend fun groupFolders(data: SearchBarBinding) = data.run {
    // One folder per parent directory; images without a parent map to null
    rightSlot = (bottomSlot as List<ImageModel>?)?.groupBy { image ->
        image.file.parentFile
    }?.map { (folder, groupedImages) ->
        if (folder != null) {
            // Zero is passed as the first value here, where the loader uses the directory's
            // last-modified time.
            ImageFolderModel(0L,
                folder.nameWithoutExtension,
                groupedImages as MutableList<ImageModel>)
        } else {
            null
        }
    }
}
