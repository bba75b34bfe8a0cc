package callbacks

import androidx.recyclerview.widget.DiffUtil
import app.audio.model2.AudioModel

/** Insert screen's list diff: the same file is the same item; equal models have equal contents. */
class AudioDiffCallback : DiffUtil.ItemCallback<AudioModel>() {

    /**
     * Identity is data alone, so a change in any other field shows as a content change, not as a
     * new row.
     */
    override fun areItemsTheSame(oldItem: AudioModel, newItem: AudioModel): Boolean = oldItem.data == newItem.data

    override fun areContentsTheSame(oldItem: AudioModel, newItem: AudioModel): Boolean = oldItem == newItem
}
