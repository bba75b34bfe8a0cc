// Stand-in for the Vungle Ads SDK (com.vungle:vungle-ads is not served here): no ad server; every load fails.
package com.vungle.ads;

import android.content.Context;

/** An ad for one placement. load() reaches no ad server: it reports a failure to the listener. */
public abstract class BaseAd {
    public static final int NO_SERVE = 10001;
    private final String placementId;
    private final AdConfig adConfig;
    private BaseAdListener adListener;

    protected BaseAd(Context context, String placementId, AdConfig adConfig) {
        this.placementId = placementId;
        this.adConfig = adConfig;
    }

    public String getPlacementId() {
        return placementId;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public void load(String adMarkup) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(this, new VungleError(NO_SERVE, "No ad server"));
        }
    }
}
