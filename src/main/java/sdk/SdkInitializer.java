package sdk;

import android.content.Context;
import logging.ViewBindings;

/** Initialises the ad engine once per process: it keeps the application context. */
public final class SdkInitializer {
    private static volatile Context appContext;

    private SdkInitializer() {}

    public static synchronized void initialize(Context context) {
        // Only the first call stores a context. Later calls return here without logging.
        if (appContext != null) {
            return;
        }
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained.
        appContext = context.getApplicationContext();
        ViewBindings.log(null, "SdkInitializer: initialized");
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
