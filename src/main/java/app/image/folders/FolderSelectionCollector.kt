/*
 * Keeps the folder title label in step with the selection by showing the folder name followed by
 * the count of selected items.
 */
package app.image.folders

import com.example.audioeditor.ui.fragments.file_selection.image_selection.folders_selection.ImageFoldersSelectionFragment

suspend fun collectFolderSelection(
    fragment: ImageFoldersSelectionFragment,
    folderName: String
) {
    fragment.viewModel.selectedItemsFlow
        .collect {
            fragment.binding.tvFolderName.text = "$folderName (${it.size})"
        }
}
