/*
 * Holds the title, cover and metadata views of a row for a FolderAdapter, found once when the
 * holder is built; it mirrors FolderViewHolder, and VIEW_TYPE_OTHER_FOLDER is 0 like
 * VIEW_TYPE_FOLDER.
 */
package app.image.folders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.folders.FolderAdapter
import com.app.resort.audio.cutter.music.editor.R

class OtherFolderViewHolder(
    val adapter: FolderAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {

    val titleView: TextView = itemView.findViewById(R.id.textViewTitle)

    init {
        // looks up the meta data view once without keeping it
        itemView.findViewById<TextView>(R.id.textViewMetaData)
    }

    val coverView: ImageView = itemView.findViewById(R.id.imageViewCover)
    val metaView: TextView = itemView.findViewById(R.id.textViewMetaData)

    companion object {
        const val VIEW_TYPE_OTHER_FOLDER = 0
    }
}
