// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads.mediation;

/** What a mediation adapter tells about its native ad; nothing calls it here. */
public interface MediationNativeAdCallback {
    /**
     * Only onVideoComplete is kept; the SDK's interface has more callbacks.
     */
    void onVideoComplete();
}
