/*
 * Abstract touch handling for a header view in a coordinator layout, built on the header layout
 * behavior. It keeps the active pointer id, the last touch Y, a lazily read touch slop and an
 * optional velocity tracker, all shared between the intercept and touch callbacks. A value of -1
 * marks both an unset pointer and an unread slop. Intercept claims a move once a drag is under way
 * and the finger has gone past the slop. The touch callback resets state on cancel, and also on up
 * when there is no tracker.
 */
package appbar.behavior;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.fragment.util.Logger2;

import media.util.DebugLog;

public abstract class DragBehavior extends HeaderBehavior {
    /**
     * A value of -1 means no pointer is being tracked.
     */
    public int activePointerId = -1;
    public boolean isBeingDragged;
    public int lastTouchY;
    /**
     * Stays negative until the first intercept reads the scaled slop from the parent's context.
     */
    public int touchSlop = -1;
    public VelocityTracker velocityTracker;

    public DragBehavior() {
    }

    @Override
    public final boolean onInterceptTouchEvent(final CoordinatorLayout parent, final View child, final MotionEvent ev) {
        // The slop is read once, and later calls reuse the cached value.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isBeingDragged) {
            final int pointerId = activePointerId;
            // Without a tracked pointer there is no Y to compare, so the event is not intercepted.
            if (pointerId == -1) {
                return false;
            }
            final int pointerIndex = ev.findPointerIndex(pointerId);
            // The tracked pointer is not in this event, so the event is not intercepted.
            if (pointerIndex == -1) {
                return false;
            }
            final int y = (int) ev.getY(pointerIndex);
            // With a slop of 8 and a last Y of 100, a move to 109 is intercepted and becomes the
            // new reference point. A move to 107 is not intercepted.
            if (Math.abs(y - lastTouchY) > touchSlop) {
                lastTouchY = y;
                return true;
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activePointerId = -1;
            final int x = (int) ev.getX();
            final int y = (int) ev.getY();
            DebugLog.assertNotNull(child);
            throw null;
        }
        // Events that were not intercepted above still go to the tracker when one exists.
        final VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(View view, MotionEvent motionEvent) {
        VelocityTracker tracker;
        switch (motionEvent.getActionMasked()) {
            case 1:
                tracker = this.velocityTracker;
                if (tracker != null) {
                    tracker.addMovement(motionEvent);
                    // A units value of 1000 gives the velocity in pixels per second.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    this.velocityTracker.getYVelocity(this.activePointerId);
                    Logger2.throwIfNotNull(view);
                    throw null;
                }
                // without a tracker, ACTION_UP resets like ACTION_CANCEL
            case 3:
                // Clears the drag state and releases the tracker, so the next gesture starts
                // fresh.
                isBeingDragged = false;
                this.activePointerId = -1;
                tracker = this.velocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 6:
                // Moves tracking to pointer index 1 when the pointer at index 0 leaves, and to
                // index 0 otherwise. The 0.5 added before truncating rounds a non-negative Y to
                // the nearest pixel, for example 120.6 becomes 121.
                int pointerIndex = motionEvent.getActionIndex() == 0 ? 1 : 0;
                this.activePointerId = motionEvent.getPointerId(pointerIndex);
                lastTouchY = (int) (motionEvent.getY(pointerIndex) + 0.5f);
                break;
            case 2:
                // Returns false if the active pointer is no longer present in this event.
                int index = motionEvent.findPointerIndex(this.activePointerId);
                if (index == -1) {
                    return false;
                }
                this.lastTouchY = (int) motionEvent.getY(index);
                Logger2.throwIfNotNull(view);
                throw null;
        }
        // Actions that break out of the switch, and actions it does not list, are added to the
        // tracker. The return value reports whether a drag is in progress.
        tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.addMovement(motionEvent);
        }
        return isBeingDragged;
    }

    /**
     * The mode argument is ignored, and the parent is always built with 0.
     */
    public DragBehavior(int mode) {
        super(0);
    }
}
