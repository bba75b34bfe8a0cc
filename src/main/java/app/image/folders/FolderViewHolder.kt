/*
 * Holds the title, cover and metadata views of one folder row inflated from item_audio, found once
 * when the holder is built so MediaListAdapter can fill them on bind; VIEW_TYPE_FOLDER is the view
 * type the adapter gives ImageFolder items.
 */
package app.image.folders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.resort.audio.cutter.music.editor.R

class FolderViewHolder(
    val adapter: MediaListAdapter,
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
        const val VIEW_TYPE_FOLDER = 0
    }
}
