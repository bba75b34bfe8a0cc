package com.singular.sdk.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public final class Utils {
    public static final int MARKER = 0;

    public static boolean isEmpty(String value) {
        // True for null as well as for the empty string.
        return TextUtils.isEmpty(value);
    }

    /** The error's stack trace as text. */
    public static String describeError(Throwable error) {
        return Log.getStackTraceString(error);
    }

    /** How many times the named request has been counted (0 before the first). */
    public static int readCounter(Context context, String name) {
        // Mode 0 keeps the counters private to the app; a name never counted reads 0.
        return context.getSharedPreferences("singular-counters", 0).getInt(name, 0);
    }
}
