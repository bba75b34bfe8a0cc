// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** SDK start-up: completes at once, with no mediation adapters. */
public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Only logs here; the SDK starts itself and its mediation adapters.
     */
    public static void initialize(Context context) {
        Log.i("MobileAds", "Google Mobile Ads stand-in initialised: no adapters, no ad server.");
    }
}
