package app.mixaudio

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AudiowaveformtileBinding
import com.app.resort.audio.cutter.music.editor.R

/**
 * A row of the mix list. The first three rows (the mix takes at most three audios) each get
 * their own title colour, as the insert list colours its rows.
 */
class WaveformViewHolder(val adapter: WaveformAdapter, val binding: AudiowaveformtileBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindFirstItem() = tint(R.color.maroon)

    fun bindSecondItem() = tint(R.color.yellow)

    fun bindThirdItem() = tint(R.color.purple)

    /**
     * The colour is resolved through the row's own context on each bind, so it follows that
     * context's theme.
     */
    private fun tint(colorRes: Int) {
        binding.tvMusicTitle.setTextColor(ContextCompat.getColor(binding.root.context, colorRes))
    }
}
