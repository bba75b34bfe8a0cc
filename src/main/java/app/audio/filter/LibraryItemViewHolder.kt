/*
 * Holds the views of one library row, looked up once by id when the holder is created;
 * ActionClickListener uses menuButton as the anchor for the listen-mode popup menu.
 */
package app.audio.filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.resort.audio.cutter.music.editor.R

class LibraryItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val avatar: ImageView = itemView.findViewById(R.id.ivAvatar_libItem)
    val title: TextView = itemView.findViewById(R.id.tvTitle_libItem)
    val metaData: TextView = itemView.findViewById(R.id.tvMetaData_libItem)
    val menuButton: ImageView = itemView.findViewById(R.id.ibMenu_libItem)
    val separator : View = itemView.findViewById(R.id.view)
}
