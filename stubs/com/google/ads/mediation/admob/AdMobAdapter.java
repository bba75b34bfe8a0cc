// Stand-in for the Google Mobile Ads SDK (not served by the registry here): every load fails, as with no ad server.
package com.google.ads.mediation.admob;

/** The AdMob adapter; the app names its class as the key of request extras. */
public final class AdMobAdapter {
}
