package ads.mediation;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

/**
 * A tick of a tracker run by TimeoutTimer; kind 1 checks a ViewabilityTracker2's view: once at least
 * half of it has been on screen for a second, its stats are sent and tracking stops.
 */
public final class PollTask implements Runnable {
    public static final long VIEWABLE_MS = 1000;

    public final Object owner;
    public final int kind;
    private long seenSince;

    public PollTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing on a tick.
        if (kind != 1) {
            return;
        }
        ViewabilityTracker2 tracker = (ViewabilityTracker2) owner;
        View view = tracker.viewRef != null ? (View) tracker.viewRef.get() : null;
        if (view == null) {
            // Reset, so a view that comes back must again be seen for a full second.
            seenSince = 0;
            return;
        }
        if (!isHalfVisible(view)) {
            seenSince = 0;
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // 0 marks not seen yet; elapsedRealtime counts since boot, so a real time is never
        // mistaken for it.
        if (seenSince == 0) {
            seenSince = now;
        }
        if (now - seenSince >= VIEWABLE_MS) {
            androidx.work.a_2.d(view.getContext(), tracker.trackedViews);
            androidx.work.a_2.d(view.getContext(), tracker.visibleViews);
            tracker.stopTracking();
        }
    }

    static boolean isHalfVisible(View view) {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        // Half or more: a 100x200 view needs at least 10000 visible px; products are long so large
        // views cannot overflow.
        return (long) visible.width() * visible.height() * 2 >= area;
    }
}
