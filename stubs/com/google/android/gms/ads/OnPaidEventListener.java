// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads;

/** Told when an ad earns money; never called here, since no ad is shown. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
