// Stand-in for Material's package-private appbar ViewOffsetBehavior as the minified HeaderBehavior copy extends it:
// the two constructors and the two-argument onTouchEvent that R8 left in place of Behavior's (the copy overrides it).
package app.sort;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorLayout.Behavior {
    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(int unused) {
    }

    public boolean onTouchEvent(View child, MotionEvent ev) {
        return false;
    }
}
