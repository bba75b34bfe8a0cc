/*
 * Drives the settings screen from the home destination by tapping texts. One test picks WAV and
 * 192kbs and checks that they land in the AudioEditorPrefs file and in AppUtils' bitrate string.
 * It then relaunches and finds both values still shown. Two tests fill in the feedback form and
 * submit it. Online, Submit must start an email send intent with the marked issues and the typed
 * text; offline, it must show a toast and start nothing.
 */
package com.example.audioeditor.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.test.core.app.ActivityScenario;

import app.audio2.AppUtils;
import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /** Taps each text in turn, 700 ms apart (the app's clicks are debounced by 600 ms). */
    private static void taps(MainActivity activity, String... texts) {
        for (String text : texts) {
            Screen.click(activity, text);
            Screen.idle(700);
        }
    }

    @Test
    public void formatAndBitrateAreSavedForTheToolsAndSurviveARestart() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(3000);
                Screen.nav(activity).navigate(R.id.homeScreenFragment);
                taps(activity, "Settings", "Output Format", "WAV", "OK", "Bitrate", "192kbs", "OK");
                SharedPreferences prefs = activity.getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE);
                // The format is stored lower-case as "wav" under formatValue although the tapped
                // label is "WAV". The "192kbs" label gives the bitrate string "192k".
                assertEquals("wav", prefs.getString("formatValue", null));
                assertEquals("192k", AppUtils.INSTANCE.bitrateString(activity));
            });
        }
        // A second launch reads back what the first one stored, so the settings screen must show
        // wav and 192kbs without any choices being tapped.
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(3000);
                Screen.nav(activity).navigate(R.id.homeScreenFragment);
                taps(activity, "Settings");
                assertEquals("settingsFragment", Screen.destination(activity));
                assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(java.util.List.of("wav", "192kbs")));
            });
        }
    }

    /**
     * Opens feedback, marks two issues and types the details. Offline, the network is cut only
     * after the form is filled, so both cases fill it the same way and differ only at Submit.
     */
    private static void feedback(MainActivity activity, boolean online) {
        Screen.idle(3000);
        Screen.nav(activity).navigate(R.id.homeScreenFragment);
        taps(activity, "Settings", "Feedback", "App crash", "Ads");
        ((EditText) activity.findViewById(R.id.etDetails)).setText("Trim stops at 10 s");
        if (!online) {
            ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
            // A new ShadowNetworkCapabilities has no internet capability, so the active network
            // now reads as offline.
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        }
        taps(activity, "Submit");
    }

    @Test
    public void feedbackSendsTheMarkedIssuesAndTextByEmail() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                feedback(activity, true);
                // getNextStartedActivity returns the intent Submit started and removes it from the
                // queue.
                Intent email = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
                // The intent must be addressed to the package com.google.android.gm.
                assertEquals("com.google.android.gm", email.getPackage());
                String text = email.getStringExtra(Intent.EXTRA_TEXT);
                // The marked issues come first, each on its own line after "-". Then come a blank
                // line, the "User Text feedback:" header, another blank line and the typed text.
                assertTrue(text, text.contains("-App crash\n-Ads\n\nUser Text feedback:\n\nTrim stops at 10 s"));
            });
        }
    }

    @Test
    public void feedbackWithoutANetworkSaysSo() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                feedback(activity, false);
                // Offline, Submit starts no activity at all, and the latest toast gives the
                // reason.
                assertNull(shadowOf(activity).getNextStartedActivity());
                assertEquals("No Internet Available", ShadowToast.getTextOfLatestToast());
            });
        }
    }
}
