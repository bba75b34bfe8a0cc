/*
 * Removes the empty-list image and text from the layout. GONE frees their space, and only
 * ivNoVideo's visibility gates the change. InitObserversCoroutine calls run on Dispatchers.Main
 * because it touches views.
 */
package app.videolist

import android.view.View
import androidx.core.view.isVisible
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment

class HideEmptyStateCoroutine(
    private val fragment: VideoListFragment
) {
    fun run() {
        if (fragment.binding.ivNoVideo.isVisible) {
            // Obtains the shared view model before the views change.
            fragment.sharedViewModel
            fragment.binding.ivNoVideo.visibility = View.GONE
            fragment.binding.tvNoVideo.visibility = View.GONE
        }
    }
}
