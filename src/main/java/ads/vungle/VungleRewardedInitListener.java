/*
 * Creates and loads a Vungle bidding rewarded ad after the SDK initializer finishes. The
 * constructor captures the placement, ad config, an optional user id and the bid markup. A failed
 * initialization is logged as a warning and forwarded to onFailure on the ad's c field. A
 * successful one builds the ad with the ad's g factory and config, stores it in the ad's f field,
 * sets the ad object as listener, applies the user id if there is one, and loads the markup.
 */
package ads.vungle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.mediation.vungle.VungleFactory;
import com.google.ads.mediation.vungle.VungleInitializer;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.ads.mediation.vungle.rtb.VungleRtbRewardedAd;
import com.google.android.gms.ads.AdError;
import com.vungle.ads.AdConfig;

public final class VungleRewardedInitListener implements VungleInitializer.VungleInitializationListener {
    public final VungleRtbRewardedAd rewardedAd;
    public final AdConfig adConfig;
    public final String adMarkup;
    public final String userId;
    public final String placementId;
    public final Context context;

    /**
     * str is the placement id, str2 is the user id and str3 is the bid markup; swapping the two
     * string arguments would send the markup as the user id.
     */
    public VungleRewardedInitListener(VungleRtbRewardedAd vungleRtbRewardedAd, Context context, String str, AdConfig adConfig, String str2, String str3) {
        this.rewardedAd = vungleRtbRewardedAd;
        this.context = context;
        this.placementId = str;
        this.adConfig = adConfig;
        this.userId = str2;
        this.adMarkup = str3;
    }

    @Override // com.google.ads.mediation.vungle.VungleInitializer.VungleInitializationListener
    public void onInitializeError(AdError adError) {
        Log.w(VungleMediationAdapter.TAG, adError.toString());
        this.rewardedAd.c.onFailure(adError);
    }

    @Override // com.google.ads.mediation.vungle.VungleInitializer.VungleInitializationListener
    public void onInitializeSuccess() {
        VungleRtbRewardedAd vungleRtbRewardedAd = this.rewardedAd;
        VungleFactory vungleFactory = vungleRtbRewardedAd.g;
        Context context = this.context;
        String str = this.placementId;
        AdConfig adConfig = this.adConfig;
        vungleRtbRewardedAd.f = vungleFactory.createRewardedAd(context, str, adConfig);
        this.rewardedAd.f.setAdListener(this.rewardedAd);
        // The user id is set only when it is non-null and non-empty, and always before load.
        if (!TextUtils.isEmpty(this.userId)) {
            this.rewardedAd.f.setUserId(this.userId);
        }
        this.rewardedAd.f.load(this.adMarkup);
    }
}
