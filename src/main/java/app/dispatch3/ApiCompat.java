/*
 * Thin static wrappers around Android framework calls for window insets, insets animations and
 * process exit history. Each wrapper forwards its arguments unchanged.
 */
package app.dispatch3;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class ApiCompat {
    public static void setInsetsOn(WindowInsets.Builder builder, int type, Insets nsets) {
        builder.setInsets(type, nsets);
    }

    public static void noOp() {

    }

    /**
     * Returns at most 10 recorded exit reasons for the package. Passing pid 0 asks for records of
     * any of its processes rather than one.
     */
    public static List historicalExitReasons(ActivityManager am, String packageName) {
        return am.getHistoricalProcessExitReasons(packageName, 0, 10);
    }

    /**
     * The int is the insets type mask for the new animation, and the duration is in milliseconds,
     * as the framework constructor expects.
     */
    public static WindowInsetsAnimation newAnimation(int index, Interpolator interpolator, long duration) {
        return new WindowInsetsAnimation(index, interpolator, duration);
    }

    public static WindowInsetsAnimation.Bounds newBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static Insets systemGestureInsets(WindowInsets insets) {
        return insets.getInsets(WindowInsets.Type.systemGestures());
    }

    public static Insets displayCutoutInsets(WindowInsets insets) {
        return insets.getInsets(WindowInsets.Type.displayCutout());
    }
}
