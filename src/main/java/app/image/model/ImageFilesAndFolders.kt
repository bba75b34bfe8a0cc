/*
 * Holds a list of files and a list of folders, both untyped.
 */
package app.image.model

data class ImageFilesAndFolders(
    val files: List<*>,
    val folderList: List<*>
)
