package callbacks

import app.video.model.ImageAlbum
import com.example.audioeditor.ui.fragments.file_selection.video_selection.folders_selection.folder_videos_selection.FolderVideosSelectionFragment

/** A video of the folder was tapped: it opens in Video to audio (openVideoForConversion). */
class VideoItemClickCallback(val fragment: FolderVideosSelectionFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // The cast throws for null or for any value that is not an ImageAlbum.
        fragment.openVideoForConversion(data as ImageAlbum)
    }
}
