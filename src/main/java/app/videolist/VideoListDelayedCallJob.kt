/*
 * Waits 200 ms, then calls removeItemAndRefresh with this fragment and type.
 */
package app.videolist

import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment
import kotlinx.coroutines.delay

suspend fun VideoListFragment.delayedRemoveItem(type: Int) {
    delay(200)
    VideoListFragment.removeItemAndRefresh(this, type)
}
