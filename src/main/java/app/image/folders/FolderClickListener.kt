/*
 * Sends a row click to the adapter's onFolderClick when kind is 0 and to onImageClick for any
 * other kind, passing the bound item; a null callback makes the click do nothing.
 */
package app.image.folders

import android.view.View

class FolderClickListener(
    private val adapter: MediaListAdapter,
    private val item: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> adapter.onFolderClick?.invoke(item)
            else -> adapter.onImageClick?.invoke(item)
        }
    }
}
