// Stand-in for the Vungle SDK's AnalyticsClient (Vungle Ads is not served): metrics and errors go to the
// log only; nothing is sent to an ad server.
package com.vungle.ads;

import android.util.Log;

public final class AnalyticsClient {
    private AnalyticsClient() {}

    public static void logMetric(int metricType, long value) {
        Log.d("AnalyticsClient", "metric " + metricType + " = " + value);
    }

    public static void logError(int reason, String message) {
        Log.w("AnalyticsClient", "error " + reason + ": " + message);
    }
}
