/*
 * Regroups the audio list in the view model's bottomSlot by parent directory into AudioFolderModel
 * entries and stores them in rightSlot. A null bottomSlot stores null, and an audio without a
 * parent gives a null entry.
 */
package app.audio.folders

import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import app.io.FileUtils
import android.support.v4.media.SearchBarBinding

suspend fun GroupFoldersLambda(viewModel: SearchBarBinding) {
    val folderList = (viewModel.bottomSlot as List<AudioModel>?)?.let {
        // Audios without a parent folder give a null entry
        it.groupBy { it.file.parentFile }.map { (folder, filesInFolder) ->
            folder?.let {
                AudioFolderModel(
                    FileUtils.getFolderName(it),
                    filesInFolder as MutableList<AudioModel>,
                    it.lastModified(),
                )
            }
        }
    }
    viewModel.rightSlot = folderList
}
