/*
 * Forwards a row click and its item to the adapter's onFolderClick for kind 0, else to
 * onImageClick. A null callback ignores the click.
 */
package app.videoselection

import app.image.folders.MediaListAdapter
import android.view.View

class ItemClickListener(val adapter: MediaListAdapter, val item: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> adapter.onFolderClick?.invoke(item)
            else -> adapter.onImageClick?.invoke(item)
        }
    }
}
