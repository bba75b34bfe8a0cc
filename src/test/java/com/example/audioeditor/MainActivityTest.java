/*
 * Launches MainActivity and checks that, after half a second of idle time, the navigation
 * destination is startFragment and the screen texts include "Audio Editor".
 */
package com.example.audioeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;

import host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheSplash() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                // Idling lets the main looper run the launch's pending work before the destination
                // is read.
                Screen.idle(500);
                assertEquals("startFragment", Screen.destination(activity));
                // The list of screen texts is the failure message, so a missing title shows what
                // was on screen instead.
                assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Audio Editor"));
            });
        }
    }
}
