package app.audio.folders

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AudioViewItemBinding

/** An audio row of CombinedAdapter: the row binding, and the adapter its clicks report to. */
class AppContextWrapper(val adapter: CombinedAdapter, val binding: AudioViewItemBinding) :
    RecyclerView.ViewHolder(binding.root)
