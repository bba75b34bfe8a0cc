// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;

/** A native ad. AdLoader never loads one, so no instance is ever made. */
public abstract class NativeAd {
    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
