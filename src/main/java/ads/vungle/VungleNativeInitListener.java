/*
 * Finishes setting up a Vungle bidding native ad once the SDK initializer calls back. The
 * constructor stores the placement, the ad-options position and an optional watermark. On error,
 * the failure is logged at debug level and passed to onFailure on the ad's c field. On success,
 * the native ad is created through the ad's i factory and stored in its f field. It is then
 * configured with the position, listener and watermark, a new MediaView is stored in the ad's g
 * field, and the ad is loaded.
 */
package ads.vungle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.mediation.vungle.VungleFactory;
import com.google.ads.mediation.vungle.VungleInitializer;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.ads.mediation.vungle.rtb.VungleRtbNativeAd;
import com.google.android.gms.ads.AdError;
import com.vungle.ads.internal.ui.view.MediaView;

public final class VungleNativeInitListener implements VungleInitializer.VungleInitializationListener {
    public final VungleRtbNativeAd nativeAd;
    public final Context context;
    public final String watermark;
    public final String placementId;
    public final int adOptionsPosition;

    /**
     * str is the placement id, i2 is the ad-options position and str2 is the watermark.
     */
    public VungleNativeInitListener(VungleRtbNativeAd vungleRtbNativeAd, Context context, String str, int i2, String str2) {
        this.nativeAd = vungleRtbNativeAd;
        this.context = context;
        this.placementId = str;
        this.adOptionsPosition = i2;
        this.watermark = str2;
    }

    @Override // com.google.ads.mediation.vungle.VungleInitializer.VungleInitializationListener
    public void onInitializeError(AdError adError) {
        Log.d(VungleMediationAdapter.TAG, adError.toString());
        this.nativeAd.c.onFailure(adError);
    }

    @Override // com.google.ads.mediation.vungle.VungleInitializer.VungleInitializationListener
    public void onInitializeSuccess() {
        VungleRtbNativeAd vungleRtbNativeAd = this.nativeAd;
        VungleFactory vungleFactory = vungleRtbNativeAd.i;
        Context context = this.context;
        vungleRtbNativeAd.f = vungleFactory.createNativeAd(context, this.placementId);
        // The position and listener are applied before load so that they are in place for this
        // request.
        this.nativeAd.f.setAdOptionsPosition(this.adOptionsPosition);
        this.nativeAd.f.setAdListener(this.nativeAd);
        // The MediaView is built from the same context as the native ad and is stored on the ad
        // object before loading starts.
        this.nativeAd.g = new MediaView(context);
        if (!TextUtils.isEmpty(this.watermark)) {
            this.nativeAd.f.getAdConfig().setWatermark(this.watermark);
        }
        // The argument to load comes from the ad's own h field, because this listener keeps no
        // markup of its own.
        this.nativeAd.f.load(this.nativeAd.h);
    }
}
