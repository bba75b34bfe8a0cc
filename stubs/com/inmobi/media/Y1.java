// Stand-in for an obfuscated SDK-internal class of the InMobi SDK (com.inmobi.monetization:inmobi-ads is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.inmobi.media;

public class Y1 {

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.A4 p0, String p1, boolean p2, com.inmobi.media.D1 p3) {
    }

    /** An SDK callback with nothing to do here. */
    public static void b(com.inmobi.media.A4 p0, String p1, boolean p2, com.inmobi.media.D1 p3) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.N1 p0, com.inmobi.media.A4 p1) {
    }
}
