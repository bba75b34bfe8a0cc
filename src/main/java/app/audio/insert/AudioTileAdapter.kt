/*
 * Shows a list of AudioModel tiles in a RecyclerView, each with a filename, metadata, a drag
 * handle and a remove icon. submitList hands each new list to an AsyncListDiffer, which compares
 * it with the old one using AudioDiffCallback off the main thread. It then reports the changes to
 * this adapter through AdapterListUpdateCallback. getItemCount and onBindViewHolder both read the
 * differ's currentList, so the shown list changes only through submitList. Tiles at the first
 * three positions get their own colour scheme.
 */
package app.audio.insert

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.audio.model2.AudioModel
import app.databinding.AudioTileBinding as FolderViewModel
import callbacks.AudioDiffCallback
import com.app.resort.audio.cutter.music.editor.R

class AudioTileAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The differ owns the displayed list; passing this adapter to AdapterListUpdateCallback makes
     * each finished diff call the adapter's notify methods, so only changed rows are rebound.
     */
    private val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig
            .Builder(AudioDiffCallback())
            .build()
    )

    /**
     * A null list clears the adapter; AsyncListDiffer ignores a resubmitted identical list
     * instance, so callers must pass a new list to see changes.
     */
    fun submitList(list: List<AudioModel>?) {
        differ.submitList(list)
    }


    /**
     * Inflates the tile without attaching it to parent, since RecyclerView attaches it itself, and
     * checks the five child views in a fixed order before binding; a layout lacking dragHandle,
     * for example, fails with that id after albumImage and btnRemove were found.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.audio_tile, parent, false)
        // Id of the first required child view that is not found
        var missingId = R.id.albumImage
        val albumImage = ViewBindings.findChildViewById<ImageView>(inflater, R.id.albumImage)
        if (albumImage != null) {
            missingId = R.id.btnRemove
            val btnRemove = ViewBindings.findChildViewById<ImageView>(inflater, R.id.btnRemove)
            if (btnRemove != null) {
                missingId = R.id.dragHandle
                val dragHandle = ViewBindings.findChildViewById<ImageView>(inflater, R.id.dragHandle)
                if (dragHandle != null) {
                    missingId = R.id.tvFilename
                    val tvFilename = ViewBindings.findChildViewById<TextView>(inflater, R.id.tvFilename)
                    if (tvFilename != null) {
                        missingId = R.id.tvMetadata
                        val tvMetadata = ViewBindings.findChildViewById<TextView>(inflater, R.id.tvMetadata)
                        if (tvMetadata != null) {
                            // Reached only after all five ids were found, so every view the
                            // binding exposes exists.
                            val binding = FolderViewModel.bind(inflater)
                            return BindingViewHolder(binding)
                        }
                    }
                }
            }
        }
        // getResourceName gives the id's package:type/name form for the error message.
        val resourceName = inflater.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns BindingViewHolder.
        val b = (holder as BindingViewHolder).binding
        val item = differ.currentList[position]

        // A null entry leaves the holder's views untouched.
        item?.let { audio ->
            b.tvFilename.text = audio.display_name
            // Selecting the TextView lets a marquee-style filename scroll, if the layout sets that
            // ellipsize mode.
            b.tvFilename.isSelected = true
            b.tvMetadata.text = audio.metadata
            // The scheme follows the holder's adapter position: 0 is maroon, 1 yellow and 2 purple
            // for both icons and filename text; other positions set no icon or colour here.
            when (holder.adapterPosition) {
                0 -> {
                    b.dragHandle.setImageResource(R.drawable.drag_handle_maroon)
                    b.btnRemove.setImageResource(R.drawable.dont_disturb_maroon)
                    b.tvFilename.setTextColor(ContextCompat.getColor(b.root.context, R.color.maroon))
                }

                1 -> {
                    b.dragHandle.setImageResource(R.drawable.drag_handle_yellow)
                    b.btnRemove.setImageResource(R.drawable.dont_disturb_yellow)
                    b.tvFilename.setTextColor(ContextCompat.getColor(b.root.context, R.color.yellow))
                }

                2 -> {
                    b.dragHandle.setImageResource(R.drawable.drag_handle_purple)
                    b.btnRemove.setImageResource(R.drawable.dont_disturb_purple)
                    b.tvFilename.setTextColor(ContextCompat.getColor(b.root.context, R.color.purple))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Matches the list the last finished diff reported to the adapter.
        return differ.currentList.size
    }
}
