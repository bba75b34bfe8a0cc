// Stand-in for an obfuscated SDK-internal class of the InMobi SDK (com.inmobi.monetization:inmobi-ads is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.inmobi.media;

public class Kb {

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.Kb p0) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.Kb p0, com.inmobi.ads.InMobiAdRequestStatus p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.Kb p0, java.util.Map p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void b(com.inmobi.media.Kb p0) {
    }

    /** An SDK callback with nothing to do here. */
    public static void b(com.inmobi.media.Kb p0, com.inmobi.ads.InMobiAdRequestStatus p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void b(com.inmobi.media.Kb p0, java.util.Map p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void c(com.inmobi.media.Kb p0) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.Kb p0, com.inmobi.ads.AdMetaInfo p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.Kb p0, String p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.Kb p0, byte[] p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.Kb p0, com.inmobi.media.h1_2 p1) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.Kb p0, com.inmobi.media.qb_2 p1) {
    }
}
