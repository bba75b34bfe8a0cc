/*
 * Holds the title and cover views of one image row in a RecyclerView bound through FolderAdapter,
 * looking both views up once when the holder is built.
 */
package audio.imageselection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.folders.FolderAdapter
import com.app.resort.audio.cutter.music.editor.R

class ImageItemViewHolder(val adapter: FolderAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.textViewTitle)
    val coverView: ImageView = view.findViewById(R.id.imageViewCover)
    companion object {
        @JvmField
        val ITEM_TYPE = 0
    }
}
