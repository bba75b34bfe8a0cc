// Stand-in for the Vungle SDK's internal Logger (Vungle Ads is not served): writes to android.util.Log.
package com.vungle.ads.internal.util;

import android.util.Log;

public final class Logger {
    private Logger() {}

    public static int e(String tag, String message) {
        return Log.e(tag, message);
    }
}
