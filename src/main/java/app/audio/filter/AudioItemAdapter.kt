/*
 * Binds a fixed list of AudioItemModel entries to audio_tile rows, showing each file's name and
 * metadata with a visible drag handle and remove button. The first three rows are colour-coded
 * maroon, yellow and purple, so each of those positions has its own marker colour on handle, icon
 * and text.
 */
package app.audio.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.audio.model.AudioItemModel
import com.app.resort.audio.cutter.music.editor.R

class AudioItemAdapter(val mList: List<AudioItemModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // inflates the audio_tile layout
        // that holds one list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.audio_tile, parent, false)

        return AudioItemViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = mList[position]
        // The cast holds because onCreateViewHolder always returns an AudioItemViewHolder.
        val viewHolder = holder as AudioItemViewHolder
        viewHolder.filename.text = item.filename
        viewHolder.filename.isSelected = true
        viewHolder.metadata.text = item.metadata

        viewHolder.dragHandle.visibility = View.VISIBLE
        val btnRemove = viewHolder.removeButton
        // Only positions 0, 1 and 2 have a colour branch; position 2, for example, gets the purple
        // drag handle, purple remove icon and purple filename, while positions 3 and later match
        // no branch here.
        when (position) {
            0 -> {
                viewHolder.dragHandle.setImageResource(R.drawable.drag_handle_maroon)
                btnRemove.setImageResource(R.drawable.dont_disturb_maroon)
                viewHolder.filename.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.maroon
                    )
                )
            }

            1 -> {
                viewHolder.dragHandle.setImageResource(R.drawable.drag_handle_yellow)
                btnRemove.setImageResource(R.drawable.dont_disturb_yellow)
                viewHolder.filename.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.yellow
                    )
                )
            }

            2 -> {
                viewHolder.dragHandle.setImageResource(R.drawable.drag_handle_purple)
                btnRemove.setImageResource(R.drawable.dont_disturb_purple)
                viewHolder.filename.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.purple
                    )
                )
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        // The row count follows mList directly, so an empty list shows no rows.
        return mList.size
    }
}
