/*
 * Waits two seconds, then clears the error shown on the name input.
 */
package app.videolist

import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.delay

suspend fun VideoListFragment.clearError() {
    delay(2000)
    detail.nameInput.error = null
}
