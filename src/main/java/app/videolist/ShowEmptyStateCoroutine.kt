/*
 * Shows the empty-list image and text, but only once sharedViewModel.isLoaded is true and the
 * image is not already visible. ivNoVideo alone gates both views, so a visible image next to a
 * hidden text stays as it is.
 */
package app.videolist

import android.view.View
import androidx.core.view.isVisible
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment

class ShowEmptyStateCoroutine(
    private val fragment: VideoListFragment
) {
    fun run() {
        if (fragment.sharedViewModel.isLoaded) {
            if (!fragment.binding.ivNoVideo.isVisible) {
                // Obtains the shared view model before the views change.
                fragment.sharedViewModel
                fragment.binding.ivNoVideo.visibility = View.VISIBLE
                fragment.binding.tvNoVideo.visibility = View.VISIBLE
            }
        }
    }
}
