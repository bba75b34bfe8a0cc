/*
 * Checks home-screen navigation for a user who has media, recording and storage permissions and an
 * online network. One test returns to the home destination before each tile, taps the tile, and
 * records any tile whose destination or selected_feature argument differs from the table. All
 * mismatches are gathered and reported in a single assertion. The other test only checks that the
 * second home destination opens.
 */
package com.example.audioeditor.ui.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;

import host.Screen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Every home tile reaches its destination; the premium tiles open the paywall for a non-premium user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTilesTest {
    @Before
    public void setUp() {
        MainActivity.appStartTime = 0L;
        Application app = ApplicationProvider.getApplicationContext();
        // These permissions are granted on the application's shadow before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A fresh capabilities object has no capabilities. Adding NET_CAPABILITY_INTERNET and
        // setting it on the active network makes the device read as online.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    @Test
    public void everyTileReachesItsDestination() {
        // tile text, destination ("premium" = either paywall), feature code handed to the picker (0 = none)
        Object[][] tiles = {
                {"Audio Mixer", "audioSelectionFragment", 1}, {"Trim Audio", "audioSelectionFragment", 2},
                {"Insert Audio", "audioSelectionFragment", 3}, {"Split Audio", "premium", 0},
                {"Merge Audios", "premium", 0}, {"Video to Audio", "videoSelectionFragment", 0},
                {"Convert Audio", "audioSelectionFragment", 7}, {"Audio to Text", "fragmentAudioToText", 0},
                {"Audio to Video", "audioSelectionFragment", 9}, {"Text to Audio", "premium", 0},
                {"Compress Audio", "audioSelectionFragment", 11}, {"Blank Audio", "blankAudioFragment", 0},
                {"Record", "mainRecorderFragment", 14}, {"Equalizer", "audioSelectionFragment", 15},
                {"Volume Booster", "audioSelectionFragment", 16}, {"Audio Speed", "audioSelectionFragment", 17},
                {"Reverse Audio", "audioSelectionFragment", 19}, {"L/R Splitter", "audioSelectionFragment", 20},
                {"Noise Remover", "audioSelectionFragment", 21}, {"Silence Remover", "premium", 0},
                {"Ringtone Maker", "audioSelectionFragment", 23},
        };
        // Mismatches are collected rather than asserted one by one, so a single run reports every
        // wrong tile, each as "text -> destination feature".
        List<String> wrong = new ArrayList<>();
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(a -> {
                Screen.idle(500);
                for (Object[] tile : tiles) {
                    // Navigating home before every tile keeps each tap independent of where the
                    // previous tile led.
                    Screen.nav(a).navigate(R.id.homeScreenFragment);
                    Screen.idle(700);
                    Screen.click(a, (String) tile[0]);
                    Screen.idle(700);
                    String dest = Screen.destination(a);
                    // Either paywall counts as "premium", so the table holds whichever paywall is
                    // shown.
                    if (dest.equals("premiumSecondFragment") || dest.equals("premiumABTestFragment")) {
                        dest = "premium";
                    }
                    Bundle args = Screen.nav(a).getCurrentBackStackEntry().getArguments();
                    // A destination without arguments reads as feature 0, matching the table's 0
                    // for none. getInt also gives 0 when the key is absent.
                    int feature = args == null ? 0 : args.getInt("selected_feature");
                    if (!dest.equals(tile[1]) || feature != (int) tile[2]) {
                        wrong.add(tile[0] + " -> " + dest + " " + feature);
                    }
                }
            });
        }
        // An empty list prints as "[]"; otherwise the failure message lists each wrong tile.
        assertEquals("[]", wrong.toString());
    }

    @Test
    public void theOtherHomeOpens() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(a -> {
                Screen.idle(500);
                Screen.nav(a).navigate(R.id.homeFragment);
                Screen.idle(1000);
                assertEquals("homeFragment", Screen.destination(a));
            });
        }
    }
}
