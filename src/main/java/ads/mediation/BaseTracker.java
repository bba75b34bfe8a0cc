package ads.mediation;

import android.view.View;
import java.util.ArrayList;

/**
 * A tracker of a shown ad's view: told when the view is bound, rendered, and how much of it is
 * visible; views holds the stats it sends. dispose() ends it.
 */
public abstract class BaseTracker {
    public final TrackerContext context;
    public final ArrayList views;
    public boolean disposed;

    public BaseTracker(TrackerContext context, ArrayList views) {
        this.context = context;
        this.views = views;
        // A tracker made without a context is never registered, so dispose has nothing to remove.
        if (context != null) {
            context.add(this);
        }
    }

    public abstract void onVisibilityChanged(boolean isVisible, float visiblePercent, View view);

    public void onViewBound(View view) {
    }

    public void onRendered(View view) {
    }

    public void onReset() {
    }

    public void reset() {
    }

    public void dispose() {
        // The flag is set even when there is no context.
        disposed = true;
        if (context != null) {
            context.remove(this);
        }
    }
}
