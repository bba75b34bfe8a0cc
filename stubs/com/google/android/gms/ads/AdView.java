// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner: a plain, empty FrameLayout. loadAd never fills it; the failure reaches the listener
 * set at the time it is delivered (a later main-Looper turn), so a listener set just after
 * loadAd still hears it.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void loadAd(AdRequest request) {
        final LoadAdError error = NoAdServer.loadError();
        NoAdServer.failLater(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(error);
            }
        });
    }
}
