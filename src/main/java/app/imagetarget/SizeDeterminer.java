/*
 * Works out how many pixels a view offers for an image along each axis. It tries the layout params
 * size minus padding first, then the view's measured size minus padding. For a laid-out
 * WRAP_CONTENT view it uses the larger side of the screen. Otherwise it returns 0 to mean not
 * ready. ImageViewTarget owns the flow around it: it fills and clears callbacks and sets
 * preDrawListener. The display size is cached in a static field and shared by all instances.
 */
package app.imagetarget;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

import app.sort.RecordStartCallback;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Preconditions;

public final class SizeDeterminer {
    public final View view;
    /**
     * Requests waiting for a size. ImageViewTarget adds to this list without duplicates and clears
     * it on onLoadCleared.
     */
    public final ArrayList<SizeReadyCallback> callbacks = new ArrayList<>();
    /**
     * Null means no pre-draw listener is registered. ImageViewTarget checks this before adding a
     * listener.
     */
    public RecordStartCallback preDrawListener;

    // Larger side of the default display, computed once
    public static Integer maxDisplayDimension;

    public SizeDeterminer(View view) {
        this.view = view;
    }

    /**
     * Example: a param of 200 with 16 px padding gives 184. MATCH_PARENT (-1) gives -17, so the
     * measured size is used instead, and 400 gives 384. A param of 0 and an unmeasured view give
     * 0.
     */
    public final int getDimension(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }

        // Fall back to the view's current size.
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }

        // When no layout is pending, a zero size is final rather than temporary. A WRAP_CONTENT
        // view in that state would otherwise never get a size.
        if (!view.isLayoutRequested() && paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (Log.isLoggable("ViewTarget", Log.INFO)) {
                Log.i(
                        "ViewTarget",
                        "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size"
                                + " of this device's screen dimensions. If you want to load the original image and are"
                                + " ok with the corresponding memory cost and OOMs (depending on the input size), use"
                                + " override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set"
                                + " layout_width and layout_height to fixed dimension, or use .override() with fixed"
                                + " dimensions.");
            }
            final Context context = view.getContext();
            // The larger of width and height is the same in either orientation, so computing it
            // once stays valid after rotation.
            if (maxDisplayDimension == null) {
                final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Preconditions.checkNotNull(windowManager);
                final Display display = windowManager.getDefaultDisplay();
                final Point displayDimensions = new Point();
                display.getSize(displayDimensions);
                maxDisplayDimension = Math.max(displayDimensions.x, displayDimensions.y);
            }

            return maxDisplayDimension;
        }

        // 0 makes ImageViewTarget.getSize wait for the next pre-draw pass instead of reporting a
        // size.
        return 0;
    }

    public final int getHeight() {
        final int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Without layout params, only the measured size and the screen fallback can supply a
        // value.
        final int layoutParamSize = layoutParams != null ? layoutParams.height : 0;

        return getDimension(view.getHeight(), layoutParamSize, verticalPadding);
    }

    public final int getWidth() {
        final int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int layoutParamSize = layoutParams != null ? layoutParams.width : 0;

        return getDimension(view.getWidth(), layoutParamSize, horizontalPadding);
    }
}
