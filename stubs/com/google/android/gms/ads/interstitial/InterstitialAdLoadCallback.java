// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** The outcome of InterstitialAd.load; here always onAdFailedToLoad. */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
