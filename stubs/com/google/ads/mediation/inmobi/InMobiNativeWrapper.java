// Stand-in for the InMobi mediation adapter of the Google Mobile Ads SDK (not served here): no InMobi ad ever loads.
package com.google.ads.mediation.inmobi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Wraps an InMobi native ad. With no InMobi SDK there is no ad, so no primary view. */
public class InMobiNativeWrapper {
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        return null;
    }
}
