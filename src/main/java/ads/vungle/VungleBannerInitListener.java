/*
 * Waits for the Vungle SDK initializer and then builds and loads a bidding banner for the
 * VungleRtbBannerAd it was given. The constructor only stores the request parameters, and nothing
 * happens until the initializer calls back. On error, the failure is logged and handed to
 * onFailure on the ad's c field. On success, a RelativeLayout container is sized and stored in the
 * ad's g field, and a banner view is created through the ad's h field and stored in its f field.
 * The ad object is set as the banner's listener, the view is centred in the container, and it is
 * loaded with the bid markup.
 */
package ads.vungle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.ads.mediation.vungle.VungleInitializer;
import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.ads.mediation.vungle.rtb.VungleRtbBannerAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.vungle.ads.VungleAdSize;

public final class VungleBannerInitListener implements VungleInitializer.VungleInitializationListener {
    public final VungleRtbBannerAd bannerAd;
    public final String watermark;
    public final String adMarkup;
    public final VungleAdSize vungleAdSize;
    public final AdSize adSize;
    public final String placementId;
    public final Context context;

    public VungleBannerInitListener(VungleRtbBannerAd vungleRtbBannerAd, Context context, String str, AdSize adSize, VungleAdSize vungleAdSize, String str2, String str3) {
        this.bannerAd = vungleRtbBannerAd;
        this.context = context;
        this.placementId = str;
        this.adSize = adSize;
        this.vungleAdSize = vungleAdSize;
        this.adMarkup = str2;
        this.watermark = str3;
    }

    @Override // com.google.ads.mediation.vungle.VungleInitializer.VungleInitializationListener
    public void onInitializeError(AdError adError) {
        Log.w(VungleMediationAdapter.TAG, adError.toString());
        this.bannerAd.c.onFailure(adError);
    }

    @Override // com.google.ads.mediation.vungle.VungleInitializer.VungleInitializationListener
    public void onInitializeSuccess() {
        this.bannerAd.getClass();
        this.bannerAd.g = new RelativeLayout(this.context);
        // If the AdSize reports a height of zero or less in pixels, the height falls back to the
        // Vungle size's height scaled by screen density and rounded, for example 50 × 2.625 =
        // 131.25, which becomes 131 px.
        int heightInPixels = adSize.getHeightInPixels(this.context);
        if (heightInPixels <= 0) {
            heightInPixels = Math.round(vungleAdSize.getHeight() * this.context.getResources().getDisplayMetrics().density);
        }
        // The width always comes from the AdSize, and only the height has a fallback.
        RelativeLayout.LayoutParams layoutParams =
            new RelativeLayout.LayoutParams(
                this.adSize.getWidthInPixels(this.context), heightInPixels);
        this.bannerAd.g.setLayoutParams(layoutParams);
        VungleRtbBannerAd vungleRtbBannerAd = this.bannerAd;
        vungleRtbBannerAd.f =
            vungleRtbBannerAd.h.createBannerAd(this.context, this.placementId, this.vungleAdSize);
        // The listener is attached before load so that load results reach the ad object.
        this.bannerAd.f.setAdListener(this.bannerAd);
        // The watermark is applied only when it is non-null and non-empty, since TextUtils.isEmpty
        // treats null as empty.
        if (!TextUtils.isEmpty(this.watermark)) {
            this.bannerAd.f.getAdConfig().setWatermark(this.watermark);
        }
        // -2 is RelativeLayout WRAP_CONTENT, and rules 14 and 15 with -1 (TRUE) are
        // CENTER_HORIZONTAL and CENTER_VERTICAL, so the banner sits at its own size in the middle
        // of the container.
        RelativeLayout.LayoutParams layoutParams2 =
            new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.addRule(14, -1);
        layoutParams2.addRule(15, -1);
        this.bannerAd.g.addView(this.bannerAd.f, layoutParams2);
        // Load comes last, after the listener, watermark and view placement are set, and it
        // receives the bid markup as given.
        this.bannerAd.f.load(this.adMarkup);
    }
}
