// Stand-in for the Google Mobile Ads Vungle adapter (com.google.ads.mediation:vungle is not served here): every load fails.
package com.google.ads.mediation.vungle;

import android.content.Context;
import com.vungle.ads.AdConfig;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.VungleAdSize;
import com.vungle.ads.VungleBannerView;

/** Builds the Vungle ad objects. */
public class VungleFactory {
    public VungleBannerView createBannerAd(Context context, String placementId, VungleAdSize adSize) {
        return new VungleBannerView(context, placementId, adSize);
    }

    public InterstitialAd createInterstitialAd(Context context, String placementId, AdConfig adConfig) {
        return new InterstitialAd(context, placementId, adConfig);
    }

    public RewardedAd createRewardedAd(Context context, String placementId, AdConfig adConfig) {
        return new RewardedAd(context, placementId, adConfig);
    }

    public NativeAd createNativeAd(Context context, String placementId) {
        return new NativeAd(context, placementId);
    }
}
