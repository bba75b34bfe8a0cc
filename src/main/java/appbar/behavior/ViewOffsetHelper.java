package appbar.behavior;

import android.view.View;

import java.util.WeakHashMap;

import viewcompat.ViewRegistry;

/**
 * Utility helper for moving a {@link View} around by a top offset relative to its layout position.
 */
public final class ViewOffsetHelper {

    public final View view;
    public int layoutLeft;
    public int layoutTop;
    public int topOffset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // Shifts by the gap between the wanted offset and the current offset. For example,
        // layoutTop 100, top 110, topOffset 30 gives 20, so top becomes 130.
        final int top = this.topOffset - (view.getTop() - layoutTop);
        WeakHashMap registry = ViewRegistry.viewMap;
        view.offsetTopAndBottom(top);
        // Horizontal position is always restored to layoutLeft.
        view.offsetLeftAndRight(0 - (view.getLeft() - layoutLeft));
    }

}
