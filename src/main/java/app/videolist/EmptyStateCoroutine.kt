/*
 * Switches the video list screen to its empty state: the list and the progress spinner are hidden,
 * and the no-video image and text are shown. The shown caller runs it on Dispatchers.Main because
 * it changes views.
 */
package app.videolist

import android.view.View

import androidx.core.view.isVisible
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment

class EmptyStateCoroutine(
    private val fragment: VideoListFragment
) {
    suspend fun run() {

        fragment.apply {
            binding.recyclerView.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            // The image and text are made visible only when the image is hidden; if the image is
            // already visible, the text is left as it is.
            if (!binding.ivNoVideo.isVisible) {
                binding.ivNoVideo.visibility = View.VISIBLE
                binding.tvNoVideo.visibility = View.VISIBLE
            }
        }

    }
}
