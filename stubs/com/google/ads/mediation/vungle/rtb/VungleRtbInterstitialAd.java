// Stand-in for the Google Mobile Ads Vungle adapter (com.google.ads.mediation:vungle is not served here): every load fails.
package com.google.ads.mediation.vungle.rtb;

import com.google.ads.mediation.vungle.VungleFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.VungleError;

/** A bidding interstitial ad: a failed Vungle load goes to the load callback. */
public class VungleRtbInterstitialAd implements BaseAdListener {
    public final MediationAdLoadCallback<?, ?> c;
    public com.vungle.ads.InterstitialAd f;
    public final VungleFactory g;

    public VungleRtbInterstitialAd(MediationAdLoadCallback<?, ?> callback, VungleFactory factory) {
        this.c = callback;
        this.g = factory;
    }

    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError error) {
        c.onFailure(new AdError(error.getCode(), error.getMessage(), "com.vungle.ads"));
    }
}
