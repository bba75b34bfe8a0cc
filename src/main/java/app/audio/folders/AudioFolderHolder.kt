/*
 * Holds the title, cover and metadata views of one folder row, found once by id, plus the adapter
 * that built the row, which FolderAdapter passes on to the click dispatcher when it binds mode 0.
 */
package app.audio.folders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.resort.audio.cutter.music.editor.R

class AudioFolderHolder(val adapter: FolderAdapter, view: View) : RecyclerView.ViewHolder(view) {

    val titleView: TextView = view.findViewById(R.id.textViewTitle)

    init {
        // Looked up once more; this result is not kept
        view.findViewById<TextView>(R.id.textViewMetaData)
    }

    val coverView: ImageView = view.findViewById(R.id.imageViewCover)
    val metaView: TextView = view.findViewById(R.id.textViewMetaData)

    companion object {
        const val ZERO = 0
    }
}
