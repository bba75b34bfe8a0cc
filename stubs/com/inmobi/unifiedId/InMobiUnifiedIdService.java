// Stand-in for a class of the InMobi SDK (com.inmobi.monetization:inmobi-ads is not served here):
// it keeps only the members the app's dispatch code calls, and does no ad work (no ad server; loads fail).
package com.inmobi.unifiedId;

public class InMobiUnifiedIdService {

    /** An SDK callback with nothing to do here. */
    public static void a(com.inmobi.unifiedId.InMobiUserDataModel p0) {
    }

    /** An SDK callback with nothing to do here. */
    public static void b(com.inmobi.unifiedId.InMobiUnifiedIdInterface p0) {
    }
}
