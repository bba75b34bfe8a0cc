/*
 * Shows audios and folders in one RecyclerView list, with the audios first and the folders after
 * them, each drawn by its own holder type. getItemViewType picks the type from the item's class,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it. Taps go out
 * through the onFolderClick and onAudioClick callbacks, a ClickDispatcher and an
 * ActionClickListener. In selection modes 1, 5 and 55, each audio row shows a radio button, which
 * is checked when the audio is in the activity's pendingEvents list.
 */
package app.audio.folders

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.audio.filter.ActionClickListener
import app.audio.filter.ListFilter
import app.audio.model2.AudioFolderModel
import app.audio.model2.AudioModel
import app.databinding.AudioViewItemBinding as FolderViewModel
import app.click.ClickDispatcher
import com.app.resort.audio.cutter.music.editor.R
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity
import com.google.android.material.radiobutton.MaterialRadioButton

class CombinedAdapter(val folderList: List<AudioFolderModel>, val audioList: List<AudioModel>, val activity: MainActivity?, val selectionMode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    val AUDIO_TYPE = 1
    /**
     * Built from the constructor lists with the audios first, so 3 audios and 2 folders put audios
     * at positions 0–2 and folders at 3–4; the item count and all binding read this list.
     */
    var combinedList: List<Any> = audioList + folderList
    /**
     * ItemClickListener reads these at tap time, so a callback set after binding still takes
     * effect; while one is null, taps routed to it do nothing.
     */
    var onFolderClick: ((Any) -> Unit)? = null
    var onAudioClick: ((Any) -> Unit)? = null

    override fun getFilter(): Filter {
        return ListFilter(this, 3)
    }

    override fun getItemCount(): Int = combinedList.size

    override fun getItemViewType(position: Int): Int {
        // Anything that is not an AudioFolderModel gets the audio type; if it is not an AudioModel
        // either, onBindViewHolder leaves the row unfilled.
        return if (combinedList[position] is AudioFolderModel) {
            FolderViewHolder.VIEW_TYPE_FOLDER
        } else {
            AUDIO_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FolderViewHolder) {
            val item = combinedList[position]
            if (item is AudioFolderModel) {
                // A view keeps only one click listener, so the ClickDispatcher set further down
                // replaces this one for folder rows.
                holder.itemView.setOnClickListener(ItemClickListener(this, item, 0))
                holder.titleView.text = item.name
                // Keeps the part of the first audio's path after the last slash, so a path ending
                // in /Music/song.mp3 shows song.mp3; an empty data list makes this index throw.
                var folderPath = item.data[0].data.trim()
                val lastIndex = folderPath.lastIndexOf('/')
                if (lastIndex != -1) {
                    folderPath = folderPath.substring(lastIndex + 1)
                }
                holder.metaView.text = folderPath.trim()
                holder.coverView.setImageResource(R.drawable.default_folder_cover)
                holder.itemView.setOnClickListener(ClickDispatcher(3, holder.adapter, item))
            }
        } else if (holder is AppContextWrapper) {
            val item = combinedList[position]
            if (item is AudioModel) {
                holder.itemView.setOnClickListener(ItemClickListener(this, item, 1))
                val audio = item
                val binding = holder.binding
                (binding.title as TextView).text = audio.title
                (binding.metadata as TextView).text = audio.metadata
                Glide.with(holder.itemView)
                    .load(audio.coverImage)
                    .placeholder(R.drawable.default_audio_cover)
                    .into(binding.cover as ImageView)
                val adapter = holder.adapter
                val currentSelectionMode = adapter.selectionMode
                // The radio button is reset to unchecked first, because a recycled holder keeps
                // the check state of the row it showed before.
                if (currentSelectionMode == 1 || currentSelectionMode == 5 || currentSelectionMode == 55) {
                    (binding.radioButton as MaterialRadioButton).visibility = View.VISIBLE
                    (binding.radioButton as MaterialRadioButton).isChecked = false
                    // The button is checked when any entry equals this audio, so the result rests
                    // on AudioModel's equals; a null or non-list value leaves it unchecked.
                    if ((adapter.activity?.pendingEvents?.value as? List<*>) != null) {
                        Log.d("AUDIO EDITOR TAG", "bind: " + (adapter.activity?.pendingEvents?.value as? List<*>)?.size!! + " ")
                        if ((adapter.activity?.pendingEvents?.value as? List<*>)?.size!! > 0) {
                            for (i in 0 until (adapter.activity?.pendingEvents?.value as? List<*>)?.size!!) {
                                if ((adapter.activity?.pendingEvents?.value as? List<*>)!!.get(i) == audio) {
                                    (binding.radioButton as MaterialRadioButton).isChecked = true
                                }
                            }
                        }
                    } else {
                        Log.d("Vlm", "No audios selected up till now")
                    }
                }
                binding.root.setOnClickListener(ActionClickListener(2, binding, adapter, audio))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio, parent, false)
        if (viewType == FolderViewHolder.VIEW_TYPE_FOLDER) {
            Log.d("AUDIO EDITOR TAG", "onCreateViewHolder: TYPE_FOLDER")
            return FolderViewHolder(this, view)
        }
        if (viewType == AUDIO_TYPE) {
            Log.d("AUDIO EDITOR TAG", "onCreateViewHolder: TYPE_AUDIO")
            val audioBinding = FolderViewModel.inflate(LayoutInflater.from(parent.context), parent, false)
            return AppContextWrapper(this, audioBinding)
        }
        // Any view type other than 0 or 1 ends here.
        throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
    }
}
