// Stand-in for the Vungle Ads SDK (com.vungle:vungle-ads is not served here): no ad server; every load fails.
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }
}
