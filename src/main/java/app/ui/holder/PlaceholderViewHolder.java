package app.ui.holder;

import androidx.recyclerview.widget.x1_2;

/**
 * A holder with no view of its own; it passes null to the superclass.
 */
public final class PlaceholderViewHolder extends x1_2 {
    protected PlaceholderViewHolder() {
        super(null);
    }
}
