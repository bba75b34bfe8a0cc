package app.ui.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder with no view of its own; it passes null to the superclass.
 */
public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    protected PlaceholderViewHolder() {
        super(null);
    }
}
