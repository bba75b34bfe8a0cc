// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the registry here): there is no server, so only in-app defaults are served.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Remote Config without a server. fetchAndActivate always fails (nothing to fetch from), so the
 * values served are the defaults given to setDefaultsAsync, read from an XML resource of the form
 * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
 * A key with no default gives "", 0, 0.0 or false.
 */
public final class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;

    private volatile Map<String, String> defaults = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    /**
     * Never fails here; Firebase throws if no default FirebaseApp is initialised.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Accepted and ignored: with no server, fetch settings change nothing. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the defaults now, from the running application's resources. */
    public Task<Void> setDefaultsAsync(int xmlResourceId) {
        // Done on the calling thread, so the returned Task is already complete; Firebase reads the
        // defaults in the background.
        try {
            defaults = Collections.unmodifiableMap(readDefaults(applicationContext(), xmlResourceId));
            return Tasks.forResult(null);
        } catch (Exception e) {
            Log.w(TAG, "Could not read the Remote Config defaults resource " + xmlResourceId, e);
            return Tasks.forException(e);
        }
    }

    /** Fails: no Remote Config server is available here, so nothing is fetched or activated. */
    public Task<Boolean> fetchAndActivate() {
        // Always fails here; Firebase fetches the values from its server and activates them.
        return Tasks.forException(new IOException(
                "No Remote Config server is available (Firebase Remote Config stand-in); defaults stay in use."));
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = defaults.get(key);
        if (value == null) {
            return false;
        }
        switch (value.trim().toLowerCase(Locale.ROOT)) {
            case "1":
            case "true":
            case "t":
            case "yes":
            case "y":
            case "on":
                return true;
            default:
                return false;
        }
    }

    public long getLong(String key) {
        String value = defaults.get(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        String value = defaults.get(key);
        if (value == null) {
            return 0.0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** The running Application, from the Android host (android.app.ActivityThread is hidden API). */
    private static Context applicationContext() throws ReflectiveOperationException {
        Object app = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null);
        if (app == null) {
            throw new IllegalStateException("No running Application to read Remote Config defaults from");
        }
        return (Context) app;
    }

    private static Map<String, String> readDefaults(Context context, int xmlResourceId)
            throws Exception {
        Map<String, String> map = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResourceId);
        try {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        map.put(key, value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } finally {
            parser.close();
        }
        return map;
    }
}
