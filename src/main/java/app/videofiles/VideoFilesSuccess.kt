/*
 * Wraps loaded video files and folders as the successful FileListResult variant.
 */
package app.videofiles

import app.video.model.VideoFilesAndFolders

data class VideoFilesSuccess(val videoFilesAndFolders: VideoFilesAndFolders) :
    FileListResult() {
    override fun toString(): String = "Success(videoFilesAndFolders=$videoFilesAndFolders)"
}
