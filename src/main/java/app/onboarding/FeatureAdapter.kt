/*
 * Shows a fixed list of features as RecyclerView rows and tracks which of them the user has
 * tapped. Each row click toggles its feature in the selection list and redraws every row's check
 * mark and background. It then hands the whole list to the ChooseInterestCallback. The list keeps
 * tap order, which decides the callback's first-selected feature.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.resort.audio.cutter.music.editor.R

class FeatureAdapter(
    private val features: List<Feature>,
    private val listener: ChooseInterestCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = features.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder builds only FeatureViewHolder, so rows from this adapter always pass
        // this cast.
        val holder = holder as FeatureViewHolder
        val feature = features[position]

        holder.iconView.setImageResource(feature.iconResId)
        holder.nameView.text = feature.name

        val adapter = holder.adapter
        holder.checkBox.visibility =
            if (adapter.selectedFeatures.contains(feature)) View.VISIBLE else View.GONE

        if (adapter.selectedFeatures.contains(feature)) {
            holder.itemView.setBackgroundResource(R.drawable.item_feature_bg_selected)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.item_feature_bg)
        }

        // The listener is attached again on every bind, so it captures the feature now at this
        // position.
        holder.itemView.setOnClickListener {
            // Toggle the feature in the selection
            if (!adapter.selectedFeatures.remove(feature)) {
                adapter.selectedFeatures.add(feature)
            }

            // Every row is rebound because any row's check mark and background may change.
            adapter.notifyDataSetChanged()
            // This reaches the feature-list branch only if the callback was built with a mode
            // other than 0, 1 or 2.
            adapter.listener(adapter.selectedFeatures)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_feature, parent, false)
        return FeatureViewHolder(this, view)
    }

    /**
     * All rows share this one list through their holder's adapter reference.
     */
    private val selectedFeatures by lazy {
        mutableListOf<Feature>()
    }
}
