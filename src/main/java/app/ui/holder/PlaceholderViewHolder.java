package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder with no bound content of its own; it only holds the item view it is given.
 */
public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    protected PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
