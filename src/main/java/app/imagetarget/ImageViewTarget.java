/*
 * Glide target that shows loaded images in an ImageView. The request is kept in a view tag and
 * read back by getRequest. Sizes come from SizeDeterminer. When the view has no usable size yet,
 * getSize queues the callback and registers a single pre-draw listener. Resources are shown as
 * Bitmap or Drawable according to ImageTypedTarget.type. An animatable resource is started and
 * then paused and resumed by onStop and onStart.
 */
package app.imagetarget;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.app.resort.audio.cutter.music.editor.R;

import app.sort.RecordStartCallback;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

public abstract class ImageViewTarget extends BaseImageTarget {
    /**
     * Owns the callbacks waiting for a size and the pre-draw listener registered for them.
     */
    public final SizeDeterminer sizeDeterminer;
    /**
     * Kept so onStart and onStop can resume or pause the animation. It is null whenever the
     * current resource is not Animatable.
     */
    public Animatable maybeRunningAnimatable;
    /** The view being loaded into. */
    public final View view;

    public ImageViewTarget(ImageView view) {
        Preconditions.checkNotNull(view);
        this.view = view;
        sizeDeterminer = new SizeDeterminer(view);
    }

    @Override public final void onResourceReady(Object resource) {
        setResourceInternal(resource);
    }

    public final void setResourceInternal (Object resource) {
        // This cast means only ImageTypedTarget subclasses can deliver resources; any other
        // subclass throws ClassCastException here.
        ImageTypedTarget target = (ImageTypedTarget) this;

        switch (target.type) {
            case 0:
                final Bitmap bitmap = (Bitmap) resource;
                ((ImageView) view).setImageBitmap(bitmap);

                break;

            default:
                final Drawable drawable = (Drawable) resource;
                ((ImageView) view).setImageDrawable(drawable);

                break;
        }

        // Passing null lands in the else branch, which is how the placeholder, error and clear
        // paths drop the reference to a previous animation.
        if (resource instanceof Animatable) {
            maybeRunningAnimatable = (Animatable) resource;
            maybeRunningAnimatable.start();
        } else {
            maybeRunningAnimatable = null;
        }
    }

    @Override public final void onStart() {
        if (maybeRunningAnimatable != null) {
            maybeRunningAnimatable.start();
        }
    }

    @Override public final void onStop() {
        if (maybeRunningAnimatable != null) {
            maybeRunningAnimatable.stop();
        }
    }

    @Override public final void setRequest(Request request) {
        // Kept on the view under a fixed id, so getRequest can read it back from the same view.
        view.setTag(R.id.glide_custom_view_target_tag, request);
    }

    @Override public final void onLoadFailed(Drawable errorDrawable) {
        setResourceInternal(null);
        ((ImageView) view).setImageDrawable(errorDrawable);
    }

    @Override public final Request getRequest() {
        final Object tag = view.getTag(R.id.glide_custom_view_target_tag);
        final Request requestRef;

        if (tag != null) {
            if (tag instanceof Request) {
                requestRef = (Request) tag;

                return requestRef;
            }

            // Any other object stored under this id is treated as a misuse of the view's tag.
            throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
        }

        requestRef = null;
        return requestRef;
    }

    @Override public final void onLoadCleared(Drawable placeholder) {
        // Removes the listener and pending callbacks so a cleared load is never told a size later.
        final ViewTreeObserver viewTreeObserver = sizeDeterminer.view.getViewTreeObserver();
        // ViewTreeObserver methods throw IllegalStateException once the observer is no longer
        // alive.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(sizeDeterminer.preDrawListener);
        }
        sizeDeterminer.preDrawListener = null;
        sizeDeterminer.callbacks.clear();

        if (maybeRunningAnimatable != null) {
            maybeRunningAnimatable.stop();
        }

        setResourceInternal(null);
        ((ImageView) view).setImageDrawable(placeholder);
    }

    /**
     * Example: a view 300 wide with 20 px padding reports 280, and the request is told the size at
     * once. Before layout both sizes are 0, so the callback waits until the pre-draw listener
     * fires.
     */
    @Override public final void getSize(SizeReadyCallback cb) {
        final int width = sizeDeterminer.getWidth();
        final int height = sizeDeterminer.getHeight();

        // A size is usable when positive or Integer.MIN_VALUE (the original size)
        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
            ((SingleRequest) cb).onSizeReady(width, height);
        } else {
            // Prevents the same request from being notified twice.
            if (!sizeDeterminer.callbacks.contains(cb)) {
                sizeDeterminer.callbacks.add(cb);
            }

            // Only one listener per determiner. Later callbacks join the list instead.
            if (sizeDeterminer.preDrawListener == null) {
                sizeDeterminer.view.getViewTreeObserver().addOnPreDrawListener(
                        sizeDeterminer.preDrawListener = new RecordStartCallback(sizeDeterminer));
            }
        }
    }

    @Override public final void onLoadStarted(Drawable placeholder) {
        setResourceInternal(null);
        ((ImageView) view).setImageDrawable(placeholder);
    }

    /**
     * Only drops the callback. The pre-draw listener stays registered.
     */
    @Override public final void removeCallback(SizeReadyCallback cb) {
        sizeDeterminer.callbacks.remove(cb);
    }

    public final String getDescription() {
        return "Target for: " + view;
    }

    @Override public final String toString() {
        return getDescription();
    }
}
