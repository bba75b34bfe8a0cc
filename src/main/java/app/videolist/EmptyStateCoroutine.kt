package app.videolist

import androidx.core.view.isVisible
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment

class EmptyStateCoroutine(
    private val fragment: VideoListFragment
) {
    /**
     * Touches views, so callers must switch to the main dispatcher first.
     */
    suspend fun run() {

        fragment.apply {
            binding.recyclerView.makeGone()
            binding.progressBar.makeGone()
            // The image's visibility gates both views, so the text never shows without the image
            // here.
            if (!binding.ivNoVideo.isVisible) {
                binding.ivNoVideo.makeVisible()
                binding.tvNoVideo.makeVisible()
            }
        }

    }
}
