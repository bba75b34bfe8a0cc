// Stand-in for the Google Mobile Ads Vungle adapter (com.google.ads.mediation:vungle is not served here): every load fails.
package com.google.ads.mediation.vungle.rtb;

import com.google.ads.mediation.vungle.VungleFactory;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.VungleError;

/** A bidding native ad: a failed Vungle load goes to the load callback. */
public class VungleRtbNativeAd implements BaseAdListener {
    public final MediationAdLoadCallback<?, ?> c;
    public com.vungle.ads.NativeAd f;
    public com.vungle.ads.internal.ui.view.MediaView g;
    public final String h;
    public final VungleFactory i;

    public VungleRtbNativeAd(MediationAdLoadCallback<?, ?> callback, VungleFactory factory, String adMarkup) {
        this.c = callback;
        this.i = factory;
        this.h = adMarkup;
    }

    @Override
    public void onAdFailedToLoad(BaseAd baseAd, VungleError error) {
        c.onFailure(new AdError(error.getCode(), error.getMessage(), "com.vungle.ads"));
    }
}
