/*
 * Shows AudioModel rows in a RecyclerView, with filtering handed to a ListFilter that is given
 * this adapter. Rows come from filteredList, which starts as the full audioList.
 * onCreateViewHolder makes this adapter each holder's owner, and onBindViewHolder reads the mode
 * through that owner. In modes 1, 5, 55 and 111, each row shows a radio button that is checked
 * when the activity's pendingEvents list holds an equal audio. Row clicks go to an
 * ActionClickListener.
 */
package app.audiofragment

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.audio.filter.ActionClickListener
import app.audio.filter.ListFilter
import app.audio.model2.AudioModel
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity
import app.databinding.AudioViewItemBinding as AudioViewItemBinding0

class SearchAdapter(
    val audioList: List<AudioModel>,
    val activity: MainActivity?,
    val mode: Int,
) : RecyclerView.Adapter<AudioItemViewHolder>(), Filterable {

    /**
     * This is the same list as audioList until a filter replaces it, so every item shows at first.
     * Both getItemCount and binding read this list.
     */
    var filteredList: List<AudioModel> = audioList
    var clickListener: ((AudioModel) -> Unit)? = null

    override fun getFilter(): Filter {
        // Each call builds a new ListFilter with this adapter and code 1.
        return ListFilter(this, 1)
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun onBindViewHolder(holder: AudioItemViewHolder, position: Int) {
        val item = holder
        val audio: AudioModel = filteredList[position]
        val binding: AudioViewItemBinding0 = item.item
        binding.title.text = audio.title
        binding.metadata.text = audio.metadata
        Glide.with(item.itemView)
            .load(audio.coverImage)
            .placeholder(R.drawable.default_audio_cover)
            .into(binding.cover)
        // The holder's owner is always this adapter, because onCreateViewHolder passes this.
        val adapter: SearchAdapter = item.owner
        val mode: Int = adapter.mode
        val mode1 =
            mode == 1 || mode == 5 || mode == 55 || mode == 111
        if (mode1) {
            binding.radioButton.visibility = View.VISIBLE
            // The check is cleared before the scan because holders are recycled and could still
            // show a check from an item they showed before.
            binding.radioButton.isChecked = false
            val activity: MainActivity? = adapter.activity
            val mutableEvents: MutableList<Any?>? =
                activity?.pendingEvents?.getValue() as MutableList<Any?>?
            if (mutableEvents != null) {
                Log.d("AUDIO EDITOR TAG", "bind: ${mutableEvents.size} ")
                if (mutableEvents.size > 0) {
                    var i = 0
                    val childCount = mutableEvents.size
                    while (i < childCount) {
                        // The test uses ==, so AudioModel equality decides the match. The loop
                        // does not stop at a match, but later matches change nothing.
                        if (mutableEvents[i] == audio) {
                            binding.radioButton.isChecked = true
                        }
                        ++i
                    }
                }
            } else {
                Log.d("Vlm", "No audios selected up till now")
            }
        }
        // A new listener is made on every bind and holds this row's binding, adapter and audio.
        binding.root.setOnClickListener(ActionClickListener(1, binding, adapter, audio))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioItemViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        val binding = AudioViewItemBinding0.inflate(layoutInflater, parent, false)
        return AudioItemViewHolder(this, binding)
    }
}
