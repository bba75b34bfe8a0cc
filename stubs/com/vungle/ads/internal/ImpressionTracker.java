// Stand-in for a class of the Vungle Ads SDK (com.vungle:vungle-ads is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.vungle.ads.internal;

public class ImpressionTracker {

    /** A pre-draw callback: no impression is tracked here, drawing goes on. */
    public static boolean a(com.vungle.ads.internal.ImpressionTracker p0) {
        return true;
    }
}
