package app.videoselection

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAudioBinding
import app.image.folders.MediaListAdapter

/** A video row of MediaListAdapter's video mode, on the item_audio layout. */
class VideoItem(val adapter: MediaListAdapter, val binding: ItemAudioBinding) : RecyclerView.ViewHolder(binding.root)
