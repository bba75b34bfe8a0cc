// Stand-in for Glide's private ViewTarget.SizeDeterminer.SizeDeterminerLayoutListener, which the minified
// SizeDeterminer copy registers: on each pre-draw pass it hands a now valid size to the waiting callbacks, then
// unregisters itself, as Glide's checkCurrentDimens does.
package app.sort;

import android.view.ViewTreeObserver;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.imagetarget.SizeDeterminer;

public final class RecordStartCallback implements ViewTreeObserver.OnPreDrawListener {
    private final WeakReference<SizeDeterminer> determinerRef;

    public RecordStartCallback(SizeDeterminer determiner) {
        this.determinerRef = new WeakReference<>(determiner);
    }

    @Override
    public boolean onPreDraw() {
        SizeDeterminer determiner = determinerRef.get();
        if (determiner == null || determiner.callbacks.isEmpty()) {
            return true;
        }
        int width = determiner.getWidth();
        int height = determiner.getHeight();
        if (!isValid(width) || !isValid(height)) {
            return true;
        }
        for (SizeReadyCallback cb : new ArrayList<>(determiner.callbacks)) {
            cb.onSizeReady(width, height);
        }
        ViewTreeObserver observer = determiner.view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
        determiner.preDrawListener = null;
        determiner.callbacks.clear();
        return true;
    }

    private static boolean isValid(int size) {
        return size > 0 || size == Integer.MIN_VALUE;
    }
}
