// Stand-in for the Vungle Ads SDK (com.vungle:vungle-ads is not served here): no ad server; every load fails.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    private String userId;

    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
