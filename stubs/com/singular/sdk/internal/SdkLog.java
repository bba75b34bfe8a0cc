// Stand-in for the Singular SDK's logger and helpers (com.singular.sdk:singular_sdk is not served): logs to android.util.Log.
package com.singular.sdk.internal;

import android.text.TextUtils;
import android.util.Log;

public final class SdkLog {
    public static final int logLevel = Log.INFO;
    public static final int defaultValue = 0;

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static void logError(Throwable error) {
        Log.e("Singular", "error", error);
    }

    public static void logException(Throwable error) {
        Log.w("Singular", "exception", error);
    }
}
