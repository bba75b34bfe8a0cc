// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The older (formats package) view for a native ad's image or video: a plain, empty FrameLayout. */
public class MediaView extends FrameLayout {
    /**
     * Stays empty here; the SDK's view renders the ad's media.
     */
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
