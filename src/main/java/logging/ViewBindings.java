package logging;

import android.util.Log;

/**
 * The ad engine's log ("[myTarget]"): messages go to android.util.Log, debug ones only while debug
 * is on. The first argument of each call is an optional prefix, null for none.
 */
public class ViewBindings {
    public static final String TAG = "[myTarget]";
    /**
     * Volatile so a change made on one thread is seen by log calls on others; off by default, so
     * debug output is dropped.
     */
    public static volatile boolean debug = false;

    protected ViewBindings() {}

    public static String buildMessage(String prefix, String message) {
        // Example: prefix "Ads" and message "loaded" give "Ads loaded"; a null prefix leaves the
        // message unchanged.
        return prefix == null ? message : prefix + " " + message;
    }

    public static void log(String prefix, String message) {
        if (debug) {
            Log.d(TAG, buildMessage(prefix, message));
        }
    }

    public static void log(String message) {
        log(null, message);
    }

    public static void debug(String prefix, String message) {
        log(prefix, message);
    }

    /**
     * Warnings and errors are written whatever debug is set to.
     */
    public static void warn(String prefix, String message) {
        Log.w(TAG, buildMessage(prefix, message));
    }

    public static void logError(String prefix, String message) {
        Log.e(TAG, buildMessage(prefix, message));
    }

    public static void error(String prefix, String message) {
        logError(prefix, message);
    }
}
