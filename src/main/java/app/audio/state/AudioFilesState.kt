package app.audio.state

/** The audio folders screen's list state: AudioFolderAction's initial/load, or AudioFilesSuccess with the lists. */
abstract class AudioFilesState
