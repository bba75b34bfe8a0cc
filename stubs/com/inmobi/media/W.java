// Stand-in for an obfuscated SDK-internal class of the InMobi SDK (com.inmobi.monetization:inmobi-ads is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.inmobi.media;

public class W {

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.W p0, android.app.Activity p1, long p2, boolean p3, com.inmobi.media.M9 p4) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.W p0, android.view.View p1, long p2, boolean p3, com.inmobi.media.M9 p4) {
    }
}
