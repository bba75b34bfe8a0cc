// Stand-in for a class of the IronSource LevelPlay SDK (com.ironsource.sdk:mediationsdk is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.ironsource.mediationsdk.ads.nativead;

public class LevelPlayNativeAd {

    /** An SDK callback with nothing to do here. */
    public static void c(com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd p0, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void e(com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd p0, com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void d(com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd p0) {
    }
}
