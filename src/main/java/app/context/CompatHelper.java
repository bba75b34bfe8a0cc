/*
 * Static helpers that each forward to a platform API: stopping an animated drawable from
 * repeating, reading a stream's minimum volume, flagging or constraining a job builder, reading a
 * cutout's bottom inset, and setting a window's cutout layout mode. The class holds no state, so
 * the helpers can be called in any order.
 */
package app.context;

import android.app.job.JobInfo;
import android.graphics.drawable.AnimatedImageDrawable;
import android.media.AudioManager;
import android.net.NetworkRequest;
import android.view.DisplayCutout;
import android.view.WindowManager;

public abstract class CompatHelper {

    public CompatHelper() {
    }

    public static void disableLooping(AnimatedImageDrawable drawable) {
        // A repeat count of 0 makes the drawable play once and then stop.
        drawable.setRepeatCount(0);
    }

    public static int getMinVolume(AudioManager manager) {
        return manager.getStreamMinVolume(3);
    }

    public static void markImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void requireNetwork(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }

    public static void getSafeBottomInset(DisplayCutout cutout) {
        cutout.getSafeInsetBottom();
    }

    public static void setCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    /**
     * Goes through setCutoutMode, so the field is written in one place only.
     */
    public static void useShortEdgeCutout(WindowManager.LayoutParams params) {
        // Mode 1 is the platform value LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        setCutoutMode(params, 1);
    }
}
