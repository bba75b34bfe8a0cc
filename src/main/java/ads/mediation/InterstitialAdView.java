/*
 * Contract for a full-screen ad view: it takes the banner and its click area, reports events to an
 * InterstitialPromoListener, exposes its root and close-button views, and can be dismissed.
 */
package ads.mediation;

import android.view.View;

public interface InterstitialAdView {
    void dismiss();

    View getCloseButton();

    View getView();

    void setBanner(BannerAd banner);

    void setClickArea(ClickArea clickArea);

    void setInterstitialPromoViewListener(InterstitialPromoListener interstitialPromoViewListener);
}
