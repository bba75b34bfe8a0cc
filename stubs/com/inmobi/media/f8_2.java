// Stand-in for an obfuscated SDK-internal class of the InMobi SDK (com.inmobi.monetization:inmobi-ads is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.inmobi.media;

public class f8_2 extends android.view.View {
    public f8_2(android.content.Context context) {
        super(context);
    }


    /** A video size change: nothing is shown here. */
    public static void c(com.inmobi.media.f8_2 p0, android.media.MediaPlayer player, int width, int height) {
    }

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.media.f8_2 p0) {
    }

    /** An SDK callback with nothing to do here. */
    public static void b(com.inmobi.media.f8_2 p0) {
    }
}
