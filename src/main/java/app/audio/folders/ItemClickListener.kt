/*
 * Sends a tap to the adapter's folder callback when clickKind is 0 and to its audio callback
 * otherwise.
 */
package app.audio.folders

import android.view.View

class ItemClickListener(private val adapter: CombinedAdapter, private val item: Any, private val clickKind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickKind) {
            0 -> adapter.onFolderClick?.invoke(item)
            else -> adapter.onAudioClick?.invoke(item)
        }
    }
}
