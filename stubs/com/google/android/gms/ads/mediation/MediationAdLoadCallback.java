// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/** Told the outcome of a mediation adapter's load. */
public interface MediationAdLoadCallback<A, C> {
    C onSuccess(A ad);

    void onFailure(AdError adError);
}
