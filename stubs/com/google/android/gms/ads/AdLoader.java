// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/** Loads native ads; loadAd fails through the listener given to Builder.withAdListener. */
public final class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        if (listener == null) {
            return;
        }
        final LoadAdError error = NoAdServer.loadError();
        NoAdServer.failLater(() -> listener.onAdFailedToLoad(error));
    }

    public static final class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        /** The listener is kept by nobody: no native ad ever loads. */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
