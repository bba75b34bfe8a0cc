// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.NoAdServer;
import com.google.android.gms.ads.OnPaidEventListener;

/** A full-screen ad. load always fails, so no instance is ever made. */
public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request,
            final InterstitialAdLoadCallback callback) {
        // Always fails, reported later on the main thread; the SDK sends the request to an ad
        // server.
        final LoadAdError error = NoAdServer.loadError();
        NoAdServer.failLater(() -> callback.onAdFailedToLoad(error));
    }

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);
}
