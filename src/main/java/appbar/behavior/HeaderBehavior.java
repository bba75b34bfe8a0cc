/*
 * Base behavior that lays out a child through the coordinator and then holds it at a top offset
 * through a ViewOffsetHelper. The helper is created on the first layout. Every layout records the
 * child's new top and left and reapplies the stored offset, so layout passes do not lose the
 * shift. A nonzero pending offset is applied once and then cleared.
 */
package appbar.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.sort.ViewOffsetBehavior;

public abstract class HeaderBehavior extends ViewOffsetBehavior {

    public int pendingOffset = 0;
    public ViewOffsetHelper viewOffsetHelper;

    public HeaderBehavior() {
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (viewOffsetHelper == null) {
            viewOffsetHelper = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper helper = viewOffsetHelper;
        View helperView = helper.view;
        // The child's fresh layout position is recorded before offsets are applied, so the offset
        // is measured from where layout just placed the child.
        helper.layoutTop = helperView.getTop();
        helper.layoutLeft = helperView.getLeft();
        viewOffsetHelper.applyOffsets();
        int offset = pendingOffset;
        if (offset != 0) {
            ViewOffsetHelper pendingHelper = viewOffsetHelper;
            // Skips the extra apply when the helper already holds that offset.
            if (pendingHelper.topOffset != offset) {
                pendingHelper.topOffset = offset;
                pendingHelper.applyOffsets();
            }
            pendingOffset = 0;
        }
        return true;
    }

    /**
     * Subclasses can override this to lay out the child some other way before the offset is
     * reapplied.
     */
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /**
     * The mode argument is ignored, and the parent is always built with 0.
     */
    public HeaderBehavior(int mode) {
        super(0);
    }

}
