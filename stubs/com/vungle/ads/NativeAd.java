// Stand-in for the Vungle Ads SDK (com.vungle:vungle-ads is not served here): no ad server; every load fails.
package com.vungle.ads;

import android.content.Context;

public class NativeAd extends BaseAd {
    private int adOptionsPosition;

    public NativeAd(Context context, String placementId) {
        super(context, placementId, new AdConfig());
    }

    public void setAdOptionsPosition(int adOptionsPosition) {
        this.adOptionsPosition = adOptionsPosition;
    }
}
