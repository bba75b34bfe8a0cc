// Stand-in for the Meta Audience Network mediation adapter of the Google Mobile Ads SDK (not served here): no Meta ad ever loads.
package com.google.ads.mediation.facebook.rtb;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

/**
 * A Meta native ad for Google mediation. Nothing makes one here. The field keeps the short name
 * that the app's merged dispatch code (app/notification/NotificationParams.kt) reads.
 */
public class FacebookRtbNativeAd {
    /** The Google-side callback of the loaded ad; null until an ad loads, which never happens. */
    public MediationNativeAdCallback f;
}
