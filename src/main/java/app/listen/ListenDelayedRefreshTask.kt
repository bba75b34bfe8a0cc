/*
 * Waits 200 milliseconds, then removes the list item at the given position.
 */
package app.listen

import com.example.audioeditor.ui.fragments.home.recorder.listen.ListenFragment
import kotlinx.coroutines.delay

suspend fun ListenFragment.delayedRefresh(position: Int) {
    delay(200)
    removeItem(position)
}
