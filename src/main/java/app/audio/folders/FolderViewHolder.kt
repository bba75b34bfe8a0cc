/*
 * Holds a folder row's title, cover and meta views, found once by id, plus the adapter passed to
 * ClickDispatcher. VIEW_TYPE_FOLDER, 0, marks folders.
 */
package app.audio.folders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.resort.audio.cutter.music.editor.R

class FolderViewHolder(val adapter: CombinedAdapter, view: View) : RecyclerView.ViewHolder(
    view,
) {
    val titleView: TextView = itemView.findViewById(R.id.textViewTitle)
    val coverView: ImageView = itemView.findViewById(R.id.imageViewCover)
    val metaView: TextView = itemView.findViewById(R.id.textViewMetaData)
    companion object {
        const val VIEW_TYPE_FOLDER = 0
    }
}
