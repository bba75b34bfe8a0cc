// Stand-in for an obfuscated SDK-internal class of the InMobi SDK (com.inmobi.monetization:inmobi-ads is not served
// here): it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.inmobi.media;

public class w0_2 {

    /** An SDK callback with nothing to do here. */
    public static void b(com.inmobi.media.w0_2 p0, com.inmobi.media.S9 p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void c(com.inmobi.media.w0_2 p0, com.inmobi.media.S9 p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(android.content.Context p0, com.inmobi.media.w0_2 p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.w0_2 p0, org.json.JSONObject p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.w0_2 p0, com.inmobi.media.qb_2 p1) {
    }
}
