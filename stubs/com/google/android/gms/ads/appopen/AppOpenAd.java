// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.NoAdServer;
import com.google.android.gms.ads.OnPaidEventListener;

/** An ad shown when the app comes to the front. load always fails, so no instance is ever made. */
public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request,
            final AppOpenAdLoadCallback callback) {
        // Always fails, reported later on the main thread; the SDK sends the request to an ad
        // server.
        final LoadAdError error = NoAdServer.loadError();
        NoAdServer.failLater(() -> callback.onAdFailedToLoad(error));
    }

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    /** The outcome of load; here always onAdFailedToLoad. */
    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
