package app.audiofragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.audio2.hideKeyboard

/**
 * Scrolling of the picker lists (kind 1 all audios, 2 folders): the keyboard closes once the user
 * starts dragging the list.
 */
class FragmentScrollListener(private val fragment: Fragment, private val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only the start of a user drag closes the keyboard. Settling and programmatic scrolls
        // leave it open.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.hideKeyboard(null)
        }
    }
}
