/*
 * Bundles a flat list of audio files with a list of folder groups, so both travel as one value.
 */
package app.audio.model2

data class AudioFilesAndFolders(
    val files: List<AudioModel>,
    val folderList: List<AudioFolderModel>
)
