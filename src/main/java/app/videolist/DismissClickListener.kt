/*
 * Click handler that closes the fragment's fragmentBinding dialog; when fragmentBinding is null
 * the click does nothing.
 */
package app.videolist

import android.view.View
import com.example.audioeditor.ui.fragments.library.videoslist.VideoListFragment

class DismissClickListener(
    private val fragment: VideoListFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Both branches dismiss, so every action value, including 0, gives the same result.
        when (action) {
            0 -> {
                fragment.fragmentBinding?.dismiss()
            }

            else -> {
                fragment.fragmentBinding?.dismiss()
            }
        }
    }
}
