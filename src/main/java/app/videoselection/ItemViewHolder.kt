/*
 * Holds the title, cover and metadata views of one FolderAdapter row, found once by id, plus the
 * owning adapter.
 */
package app.videoselection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.folders.FolderAdapter

class ItemViewHolder(
    val adapter: FolderAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The layout must contain each looked-up id, since these non-null fields make a missing view
     * throw during construction.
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
