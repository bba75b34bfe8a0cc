// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    /** An anchored banner as wide as asked: 50 dp high, or 90 dp from tablet widths (728 dp) up. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width >= 728 ? 90 : 50);
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
