/*
 * Handles the result of one image load in a batch. A loaded bitmap is stored in the shared media
 * cache or on the media file, its size is checked against the size from JSON, and a mismatch is
 * logged and reported. All callbacks of a batch share one counter, and whichever one brings it to
 * zero calls the listener with true, whether its own load failed or succeeded.
 */
package ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import logging.ViewBindings;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImageLoadCallback implements LoadCallback {
    public final ErrorReporter errorReporter;
    public final media.AdMediaFile imageData;
    public final String imageUrl;
    public final Context context;
    public final AtomicInteger pendingCount;
    public final Callback listener;

    public ImageLoadCallback(ErrorReporter errorReporter, media.AdMediaFile imageData, String imageUrl, Context context, AtomicInteger pendingCount, Callback listener) {
        this.errorReporter = errorReporter;
        this.imageData = imageData;
        this.imageUrl = imageUrl;
        this.context = context;
        this.pendingCount = pendingCount;
        this.listener = listener;
    }

    @Override
    public final void onFailure() {
        // A failed load leaves the media file unchanged and only counts toward finishing the
        // batch.
        if (this.pendingCount.decrementAndGet() == 0) {
            this.listener.onComplete(true);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        media.AdMediaFile adMediaFile = this.imageData;
        if (adMediaFile.cached) {
            LruCache lruCache = media.AdMediaFile.cache;
            String str = adMediaFile.cacheKey;
            if (bitmap == null) {
                lruCache.remove(str);
            } else {
                lruCache.put(str, bitmap);
            }
        } else {
            adMediaFile.bitmap = bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // If either JSON size is zero, both are replaced by the bitmap's, so the mismatch check
        // below can fire only when JSON gave both. Example: JSON 300 x 0 with a 320 x 250 bitmap
        // becomes 320 x 250 and is not reported.
        if (adMediaFile.height == 0 || adMediaFile.width == 0) {
            adMediaFile.height = height;
            adMediaFile.width = width;
        }
        int expectedWidth = adMediaFile.width;
        int expectedHeight = adMediaFile.height;
        if (expectedWidth != width || expectedHeight != height) {
            String format = String.format(Locale.getDefault(), "JSON image params (%d x %d) differ than loaded bitmap params (%d x %d)", Integer.valueOf(expectedWidth), Integer.valueOf(expectedHeight), Integer.valueOf(width), Integer.valueOf(height));
            if (ViewBindings.debug) {
                Log.w("[myTarget]", ViewBindings.buildMessage(null, format));
            }
            ErrorReporter errorReporter = this.errorReporter;
            ErrorTracker tracker = new ErrorTracker("Bad value");
            tracker.message = format;
            // A negative reporter code is clamped to 0.
            tracker.code = Math.max(errorReporter.code, 0);
            tracker.imageUrl = this.imageUrl;
            tracker.slotId = errorReporter.slotId;
            tracker.report(this.context);
        }
        // The counter is decremented last, so the listener hears the batch is done only after this
        // image is stored and checked.
        if (this.pendingCount.decrementAndGet() == 0) {
            this.listener.onComplete(true);
        }
    }
}
