// Stand-in for an obfuscated SDK-internal class of the InMobi SDK (com.inmobi.monetization:inmobi-ads is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.inmobi.media;

public class S1 {

    /** An SDK callback with nothing to do here. */
    public static void a(android.webkit.WebView p0) {
    }

    /** The SDK's deferred web-view load: no ad is loaded here. */
    public static void a(S1 p0, N1 p1, android.os.Handler p2, T1 p3, android.webkit.WebView p4) {
    }
}
