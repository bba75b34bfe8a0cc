/*
 * A tracker that acts only when rendering is reported. It passes both its own views list and its
 * trackedViews list, with the rendered view's context, to a_2.d, logs, and disposes itself. Reset
 * and visibility changes are ignored.
 */
package ads.mediation;

import android.view.View;

import logging.ViewBindings;

import java.util.ArrayList;

public final class RenderTracker extends BaseTracker {
    public final ArrayList trackedViews;

    public RenderTracker(TrackerContext trackerContext, ArrayList views, ArrayList trackedViews) {
        super(trackerContext, views);
        this.trackedViews = trackedViews;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onVisibilityChanged(boolean z, float f, View view) {
    }

    @Override
    public final void onRendered(View view) {
        androidx.work.a_2.d(view.getContext(), this.views);
        androidx.work.a_2.d(view.getContext(), this.trackedViews);
        ViewBindings.log("ViewabilityTracker: RenderStatTracker", "Render tracked, kill self");
        dispose();
    }
}
