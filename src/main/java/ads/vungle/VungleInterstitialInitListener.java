/*
 * Defers creating a Vungle bidding interstitial until the SDK initializer reports back. The
 * constructor stores the placement, context, ad config and bid markup. On error, a warning is
 * logged and the error goes to onFailure on the ad's c field. On success, the interstitial is
 * created through the ad's g factory, stored in its f field, given the ad object as listener and
 * loaded with the markup.
 */
package ads.vungle;

import android.content.Context;
import android.util.Log;

import com.google.ads.mediation.vungle.VungleFactory;
import com.google.ads.mediation.vungle.VungleInitializer;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.ads.mediation.vungle.rtb.VungleRtbInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.vungle.ads.AdConfig;

public final class VungleInterstitialInitListener implements VungleInitializer.VungleInitializationListener {
    public final VungleRtbInterstitialAd interstitialAd;
    public final AdConfig adConfig;
    public final String adMarkup;
    public final String placementId;
    public final Context context;

    /**
     * str is the placement id and str2 is the bid markup.
     */
    public VungleInterstitialInitListener(VungleRtbInterstitialAd vungleRtbInterstitialAd, Context context, String str, AdConfig adConfig, String str2) {
        this.interstitialAd = vungleRtbInterstitialAd;
        this.context = context;
        this.placementId = str;
        this.adConfig = adConfig;
        this.adMarkup = str2;
    }

    @Override // com.google.ads.mediation.vungle.VungleInitializer.VungleInitializationListener
    public void onInitializeError(AdError adError) {
        Log.w(VungleMediationAdapter.TAG, adError.toString());
        this.interstitialAd.c.onFailure(adError);
    }

    @Override // com.google.ads.mediation.vungle.VungleInitializer.VungleInitializationListener
    public void onInitializeSuccess() {
        VungleRtbInterstitialAd vungleRtbInterstitialAd = this.interstitialAd;
        VungleFactory vungleFactory = vungleRtbInterstitialAd.g;
        Context context = this.context;
        String str = this.placementId;
        AdConfig adConfig = this.adConfig;
        // The AdConfig supplied to the constructor is applied when the ad is created, not changed
        // afterwards.
        vungleRtbInterstitialAd.f = vungleFactory.createInterstitialAd(context, str, adConfig);
        // The listener is set before load so that load outcomes are delivered to the ad object.
        this.interstitialAd.f.setAdListener(this.interstitialAd);
        this.interstitialAd.f.load(this.adMarkup);
    }
}
