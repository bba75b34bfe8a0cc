// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Not an SDK class: the one place where the stand-in's loads fail. A failure is always reported
 * later, on the main thread, never from inside the load call.
 */
public final class NoAdServer {
    /** The SDK's "network error" code: no request can reach an ad server. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final String DOMAIN = "com.google.android.gms.ads";
    public static final String MESSAGE =
            "No ad server is available (Google Mobile Ads stand-in): the ad request failed.";

    private NoAdServer() {
    }

    public static LoadAdError loadError() {
        return new LoadAdError(ERROR_CODE_NETWORK_ERROR, MESSAGE, DOMAIN);
    }

    /** Posts the failure report to the main Looper. */
    public static void failLater(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
