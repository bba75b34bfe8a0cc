// Stand-in for the Singular SDK's error reporter (com.singular.sdk:singular_sdk is not served): with no attribution service a report goes to the log.
package com.singular.sdk.internal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class ErrorReporter {
    public final Context context;
    public DeviceInfo deviceInfo;

    public ErrorReporter(Context context) {
        this.context = context;
    }

    public static void report(ErrorReporter reporter, JSONObject error) {
        Log.w("Singular", "error report: " + error);
    }
}
