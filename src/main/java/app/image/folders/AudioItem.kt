package app.image.folders

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemAudioBinding

/** A file row of MediaListAdapter: its ItemAudioBinding, and the adapter its clicks report to. */
class AudioItem(val adapter: MediaListAdapter, val binding: ItemAudioBinding) : RecyclerView.ViewHolder(binding.root)
