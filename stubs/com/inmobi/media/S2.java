// Stand-in for an obfuscated SDK-internal class of the InMobi SDK (com.inmobi.monetization:inmobi-ads is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.inmobi.media;

public class S2 {

    /** A pre-draw callback: nothing is tracked here, drawing goes on. */
    public static boolean a(com.inmobi.media.S2 p0) {
        return true;
    }
}
