// Stand-in for the Vungle Ads SDK (com.vungle:vungle-ads is not served here): no ad server; every load fails.
package com.vungle.ads;

/** Told when an ad fails to load. */
public interface BaseAdListener {
    void onAdFailedToLoad(BaseAd baseAd, VungleError error);
}
