/*
 * A tracker that records the view-in stat once a view is reported visible, then disposes itself.
 */
package ads.mediation;

import android.view.View;

import logging.ViewBindings;

public final class ViewabilityTracker extends BaseTracker {

    @Override
    public final void onVisibilityChanged(boolean isVisible, float visiblePercent, View view) {
        // A result of 1 from compareFloats against zero triggers the views stat, using the view's
        // context, and then dispose().
        if (MathUtils.compareFloats(visiblePercent, 0f) == 1) {
            androidx.work.a_2.d(view.getContext(), views);
            ViewBindings.log("ViewabilityTracker: ShowStatTracker", "ViewIn tracked, kill self");
            dispose();
        }
    }

    @Override
    public final void onViewBound(View view) {
    }

    @Override
    public final void onReset() {
    }

    protected ViewabilityTracker() {
        super(null, null);
    }
}
