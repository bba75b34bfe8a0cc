// Stand-in for the Google Mobile Ads Vungle adapter (com.google.ads.mediation:vungle is not served here): every load fails.
package com.google.ads.mediation.vungle.rtb;

import com.google.ads.mediation.vungle.VungleFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.VungleError;

/** A bidding rewarded ad: a failed Vungle load goes to the load callback. */
public class VungleRtbRewardedAd implements BaseAdListener {
    public final MediationAdLoadCallback<?, ?> c;
    public com.vungle.ads.RewardedAd f;
    public final VungleFactory g;

    public VungleRtbRewardedAd(MediationAdLoadCallback<?, ?> callback, VungleFactory factory) {
        this.c = callback;
        this.g = factory;
    }

    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError error) {
        c.onFailure(new AdError(error.getCode(), error.getMessage(), "com.vungle.ads"));
    }
}
