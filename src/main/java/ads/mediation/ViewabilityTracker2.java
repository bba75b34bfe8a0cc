/*
 * Keeps a weak reference to a view and two view lists, and keeps a poll task registered with the
 * shared timeout timer while tracking. create builds both lists from the description with argument
 * 1. startTracking registers the task and records the start time on the elapsed-realtime clock.
 * stopTracking unregisters the task, clears the reference and empties both lists.
 */
package ads.mediation;

import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.widget.i3_2;
import logging.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ViewabilityTracker2 {
    public WeakReference viewRef;
    public final ArrayList visibleViews;
    public final ArrayList trackedViews;
    public long startTime;
    public boolean tracking;
    public final PollTask pollTask;
    /**
     * A static instance, so every tracker registers with the same timer object.
     */
    public final TimeoutTimer checker = TimeoutTimer.instance;

    public ViewabilityTracker2(ArrayList trackedViews, ArrayList visibleViews) {
        tracking = false;
        pollTask = new PollTask(this, 1);
        this.visibleViews = visibleViews;
        this.trackedViews = trackedViews;
    }

    public static ViewabilityTracker2 create(i3_2 adDescription) {
        ArrayList trackedViews = adDescription.n(1);
        return new ViewabilityTracker2(trackedViews, adDescription.h(1));
    }

    public final void setView(View view) {
        // A null view clears the current reference but keeps the WeakReference object. When there
        // is no reference yet, null is wrapped in a new WeakReference instead.
        if (view == null) {
            Reference weakReference = viewRef;
            if (weakReference != null) {
                weakReference.clear();
                return;
            }
        }
        viewRef = new WeakReference<>(view);
    }

    public final void startTracking() {
        // A start while tracking is already true is only logged, so the first start time and task
        // registration stay in place.
        if (tracking) {
            Logger.log("ViewabilityBannerTracker", "banner viewability already tracking");
            return;
        }
        tracking = true;
        // elapsedRealtime keeps counting through deep sleep and does not change when the wall
        // clock is adjusted.
        startTime = SystemClock.elapsedRealtime();
        PollTask pollTask = this.pollTask;
        checker.addTask(pollTask);
    }

    public final void stopTracking() {
        PollTask pollTask = this.pollTask;
        checker.removeTask(pollTask);
        Reference weakReference = viewRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.visibleViews.clear();
        this.trackedViews.clear();
        // viewRef becomes null after clearing, so a later setView(null) has no reference to clear
        // and wraps null in a new one.
        this.viewRef = null;
    }
}
