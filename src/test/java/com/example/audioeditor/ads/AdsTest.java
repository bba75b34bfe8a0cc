/*
 * Checks two start-up paths: ads and analytics. The first test marks the active network as having
 * internet and walks past the splash. It then reads Robolectric's captured log to confirm that the
 * missing interstitial was reported and that navigation still left startFragment. The second test
 * replaces FirebaseAnalytics.logEvent with RecordingAnalytics, a shadow that stores event names in
 * a static list. It checks that the launch logged the first-open events.
 */
package com.example.audioeditor.ads;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.net.NetworkCapabilities;

import androidx.test.core.app.ActivityScenario;

import com.example.audioeditor.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import host.Screen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static boolean logged(String tag, String part) {
        // ShadowLog keeps the log calls made during the test; this looks for the tag and for the
        // text anywhere in a message under it.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part));
    }

    @Test
    public void splashGoesOnWhenNoInterstitialLoaded() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
                // A capabilities object holding NET_CAPABILITY_INTERNET is set on the active
                // network, so a check of that network reports internet access.
                NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
                shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
                Screen.idle(3000);
                Screen.click(activity, "Let's Start");
                Screen.idle(1000);
                // With no ad loaded under test, the app must log that the interstitial was not
                // available.
                assertTrue(logged("interstitial_ad_log", "inter_ad_not_available"));
                // Despite the missing ad, the start button still navigates on.
                assertNotEquals("startFragment", Screen.destination(activity));
            });
        }
    }

    /** Records the events handed to the Firebase Analytics client. */
    @Implements(FirebaseAnalytics.class)
    public static class RecordingAnalytics {
        /**
         * Static so the test can read the names without a handle on the shadow instance; the test
         * clears it first because it is not reset between tests.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Only the event name is kept; the parameter bundle is dropped.
            events.add(name);
        }
    }

    /**
     * MyApp's start chain (ads first, then Analytics.setUserData, all in one try) must bind the
     * client, so the first open's event reaches it as well as MainActivity's own.
     */
    @Test
    @Config(shadows = RecordingAnalytics.class)
    public void eventsReachTheAnalyticsClient() {
        RecordingAnalytics.events.clear();
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                // containsAll ignores any other events, so the test fails only if one of these two
                // names never reached the client.
                assertTrue(RecordingAnalytics.events.toString(),
                        RecordingAnalytics.events.containsAll(List.of("first_app_open", "app_open_count_0")));
            });
        }
    }
}
