/*
 * Holds one feature row's icon, name and check-mark views, looked up once from the inflated
 * layout. It also keeps a reference to the adapter that owns the selection list.
 */
package app.onboarding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.resort.audio.cutter.music.editor.R

class FeatureViewHolder(
    val adapter: FeatureAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        const val TYPE_FEATURE = 0
    }

    val iconView: ImageView = itemView.findViewById(R.id.icon)
    val nameView: TextView = itemView.findViewById(R.id.feature_name)
    val checkBox: ImageView = itemView.findViewById(R.id.checkbox)
}
