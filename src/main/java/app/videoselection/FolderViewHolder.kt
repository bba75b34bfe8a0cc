/*
 * Holds the title, cover and metadata views of one MediaListAdapter row, looked up once by id when
 * the holder is built, together with the owning adapter.
 */
package app.videoselection

import app.image.folders.MediaListAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder class to hold references to views for each item in the RecyclerView.
 */
class FolderViewHolder(
    val adapter: MediaListAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Property initializers and the init block run top to bottom. Each field is non-null, so
     * itemView must contain every id or construction throws.
     */
    val title: TextView =
        itemView.findViewById(com.app.resort.audio.cutter.music.editor.R.id.textViewTitle)

    init {
        val view: TextView =
            itemView.findViewById(com.app.resort.audio.cutter.music.editor.R.id.textViewMetaData)
    }

    val cover: ImageView =
        itemView.findViewById(com.app.resort.audio.cutter.music.editor.R.id.imageViewCover)
    val metaData: TextView =
        itemView.findViewById(com.app.resort.audio.cutter.music.editor.R.id.textViewMetaData)

    companion object {
        const val ITEM_TYPE = 0
    }
}
