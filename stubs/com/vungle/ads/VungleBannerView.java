// Stand-in for the Vungle Ads SDK (com.vungle:vungle-ads is not served here): no ad server; every load fails.
package com.vungle.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** A banner's view; its ad never loads. */
public class VungleBannerView extends RelativeLayout {
    private final BaseAd ad;

    public VungleBannerView(Context context, String placementId, VungleAdSize adSize) {
        super(context);
        ad = new BaseAd(context, placementId, new AdConfig()) {};
    }

    public AdConfig getAdConfig() {
        return ad.getAdConfig();
    }

    public void setAdListener(BaseAdListener listener) {
        ad.setAdListener(listener);
    }

    public void load(String adMarkup) {
        ad.load(adMarkup);
    }
}
