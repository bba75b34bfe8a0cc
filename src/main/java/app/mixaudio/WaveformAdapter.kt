/*
 * RecyclerView adapter for the mix screen's audio rows. submitList replaces the backing list, and
 * onCreateViewHolder inflates the row layout and checks it. onBindViewHolder fills in the title
 * and metadata, highlights the row at selectedPosition and gives each row a DeferredAction click.
 * That action gets the adapter, the holder and the model, and the holder reads the selection back
 * from its adapter, so selectedPosition is state shared among them.
 */
package app.mixaudio

import androidx.viewbinding.ViewBindings
import app.databinding.AudiowaveformtileBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.action.DeferredAction
import app.audio.model2.AudioModel
import app.audio2.AppUtils
import com.app.resort.audio.cutter.music.editor.R

class WaveformAdapter(callback: (Any?) -> Unit) : RecyclerView.Adapter<WaveformViewHolder>() {

    val callback: (Any?) -> Unit = callback

    val items = ArrayList<AudioModel>()

    var lastPosition: Int = -1

    /**
     * Starts as NO_POSITION, so no row is highlighted until a real position is stored.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun getItemCount(): Int = items.size

    /** The mix screen's list: the rows show these audios (null entries are left out). */
    fun submitList(list: List<AudioModel?>) {
        items.clear()
        // Nulls are dropped first, so adapter positions count only non-null models.
        items.addAll(list.filterNotNull())
        // No per-item change is reported, so every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: WaveformViewHolder, position: Int) {
        items[position]?.let {
            with(holder.binding) {
                tvMusicTitle.text = it.title
                tvMetadata.text = it.metadata

                val adapter = holder.adapter
                // The selected row gets the filled background and a visible marker. Every other
                // row is reset, because a recycled holder keeps whatever state it was last given.
                if (adapter.selectedPosition == holder.absoluteAdapterPosition) {
                    waveImg.setBackgroundResource(R.drawable.waveform_splitbox_bg)
                    selectionV.visibility = View.VISIBLE
                } else {
                    waveImg.setBackgroundResource(R.drawable.waveform_splitbox_no_bg)
                    selectionV.visibility = View.GONE
                }
                // Only positions 0, 1 and 2 get extra per-position binding, and rows from index 3
                // on get none.
                when (holder.absoluteAdapterPosition) {
                    0 -> {

                        holder.bindFirstItem()
                    }

                    1 -> {

                        holder.bindSecondItem()
                    }

                    2 -> {
                        holder.bindThirdItem()

                    }


                }
                // A new click action is built on every bind, carrying this adapter, the holder and
                // the row's current model.
                AppUtils.setOnSafeClick(holder.itemView, DeferredAction(9, adapter, holder, it))
                when (holder.absoluteAdapterPosition) {
                    0 -> {

                        holder.bindFirstItem()
                    }

                    1 -> {

                        holder.bindSecondItem()
                    }

                    2 -> {
                        holder.bindThirdItem()

                    }


                }


            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaveformViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.audiowaveformtile, parent, false)
        val layout = view as ConstraintLayout
        // Id of the view that is checked next; reported if it is missing
        var missingId = R.id.coverCard
        val coverCard = ViewBindings.findChildViewById<View>(view, R.id.coverCard) as CardView?
        if (coverCard != null) {
            missingId = R.id.imageViewCover
            val imageViewCover = ViewBindings.findChildViewById<View>(view, R.id.imageViewCover) as ImageView?
            if (imageViewCover != null) {
                missingId = R.id.selectionV
                val selectionV = ViewBindings.findChildViewById<View>(view, R.id.selectionV) as View?
                if (selectionV != null) {
                    missingId = R.id.tvMetadata
                    val tvMetadata = ViewBindings.findChildViewById<View>(view, R.id.tvMetadata) as TextView?
                    if (tvMetadata != null) {
                        missingId = R.id.tvMusicTitle
                        val tvMusicTitle = ViewBindings.findChildViewById<View>(view, R.id.tvMusicTitle) as TextView?
                        if (tvMusicTitle != null) {
                            missingId = R.id.wave_img
                            val waveImg = ViewBindings.findChildViewById<View>(view, R.id.wave_img) as ImageView?
                            if (waveImg != null) {
                                // The binding is created only after all six child views are found.
                                val v = AudiowaveformtileBinding.bind(layout)
                                return WaveformViewHolder(this, v)
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing id into its full resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
