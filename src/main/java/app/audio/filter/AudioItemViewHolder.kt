package app.audio.filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.resort.audio.cutter.music.editor.R

/**
 * Views are looked up once per holder so binding only sets content; each id must exist in the
 * inflated tile layout.
 */
class AudioItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val filename: TextView = itemView.findViewById(R.id.tvFilename)
    val removeButton: ImageView = itemView.findViewById(R.id.btnRemove)
    val dragHandle: ImageView = itemView.findViewById(R.id.dragHandle)

    init {
        // the drag handle is looked up a second time, the result is not kept
        val dragHandle2: ImageView = itemView.findViewById(R.id.dragHandle)
    }

    val metadata: TextView = itemView.findViewById(R.id.tvMetadata)
}
