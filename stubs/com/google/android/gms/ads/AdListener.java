// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads;

/** Events of a banner or native ad load. With no ad server, only onAdFailedToLoad is ever called. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
