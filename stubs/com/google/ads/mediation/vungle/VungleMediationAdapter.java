// Stand-in for the Google Mobile Ads Vungle adapter (com.google.ads.mediation:vungle is not served here): every load fails.
package com.google.ads.mediation.vungle;

public final class VungleMediationAdapter {
    public static final String TAG = "VungleMediationAdapter";
}
