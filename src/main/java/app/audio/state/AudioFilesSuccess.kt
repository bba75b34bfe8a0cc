/*
 * Success variant of AudioFilesState, carrying the loaded audio files and folders.
 */
package app.audio.state

import app.audio.model2.AudioFilesAndFolders

data class AudioFilesSuccess(val audioFilesAndFolders: AudioFilesAndFolders) : AudioFilesState() {
    override fun toString(): String = "Success(audioFilesAndFolders=$audioFilesAndFolders)"
}
