/*
 * Repositions the close button, held through a LayoutBinding's weak anchor reference, each time
 * the host view's layout changes. The binding's gravity pins it to a corner inside the host's
 * padding, and nothing happens when the reference is unset or the button has been collected.
 */
package ads.mediation;

import android.view.View;

import java.lang.ref.WeakReference;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final LayoutBinding owner;

    public LayoutChangeListener(LayoutBinding layoutBinding) {
        this.owner = layoutBinding;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        CloseButton closeButton;
        LayoutBinding layoutBinding = this.owner;
        WeakReference weakReference = layoutBinding.anchorRef;
        if (weakReference != null) {
            closeButton = (CloseButton) weakReference.get();
        } else {
            closeButton = null;
        }
        if (closeButton == null) {
            return;
        }
        // Sizes come from measurement, not from the bounds passed in, so the host and the button
        // must already be measured; the passed-in coordinates are not used.
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        int measuredWidth = closeButton.getMeasuredWidth();
        int measuredHeight = closeButton.getMeasuredHeight();
        int gravity = layoutBinding.gravity;
        int childLeft;
        int childTop;
        int childRight;
        int childBottom;
        // 1: top-left, 2: bottom-right, 3: bottom-left, 4 and 5: left as is, anything else: top-right
        if (gravity != 1) {
            if (gravity == 2) {
                childLeft = width - measuredWidth - v.getPaddingRight();
                childTop = height - v.getPaddingBottom() - measuredHeight;
                childRight = width - v.getPaddingRight();
                childBottom = height - v.getPaddingBottom();
            } else if (gravity == 3) {
                childLeft = v.getPaddingLeft();
                childTop = height - v.getPaddingBottom() - measuredHeight;
                childRight = measuredWidth + v.getPaddingLeft();
                childBottom = height - v.getPaddingBottom();
            } else {
                if (gravity == 4 || gravity == 5) {
                    // Gravities 4 and 5 skip the layout call entirely, so the button keeps
                    // whatever position its parent last gave it.
                    return;
                }
                // Example for the default top-right case: a host 1080 wide with right padding 16
                // and top padding 8, and a button 96 x 96, gives left 968, right 1064, top 8 and
                // bottom 104.
                childLeft = width - measuredWidth - v.getPaddingRight();
                childTop = v.getPaddingTop();
                childRight = width - v.getPaddingRight();
                childBottom = v.getPaddingTop() + measuredHeight;
            }
        } else {
            childLeft = v.getPaddingLeft();
            childTop = v.getPaddingTop();
            childRight = v.getPaddingLeft() + measuredWidth;
            childBottom = v.getPaddingTop() + measuredHeight;
        }
        closeButton.layout(childLeft, childTop, childRight, childBottom);
    }
}
