package app.images

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.folders.FolderAdapter
import com.app.resort.audio.cutter.music.editor.R

/** A image row of FolderAdapter (item_image): its title and thumbnail; adapter goes to the click dispatcher. */
class ImageViewHolder(val adapter: FolderAdapter, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Both views are looked up once, when the holder is created. item_image must contain both ids.
     */
    val titleView: TextView = itemView.findViewById(R.id.textViewTitle)
    val imageView: ImageView = itemView.findViewById(R.id.imageViewCover)
}
