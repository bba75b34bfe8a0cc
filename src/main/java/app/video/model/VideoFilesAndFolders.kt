package app.video.model

/** Every video the device holds, and the same videos grouped by folder. */
data class VideoFilesAndFolders(val videos: List<ImageAlbum>, val folders: MutableList<VideoFolder>)
