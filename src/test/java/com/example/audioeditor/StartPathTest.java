/*
 * Drives the app's start flow through its UI: splash, language choice, onboarding, interest choice
 * and home, plus the exit dialog, the route taken for a suggestion notification and the route
 * taken for a later launch. Tests seed and read the "app_data" preferences to set up a case and to
 * check what the app stored. Before and after each test, MainActivity's static debounce clock and
 * notification flag are reset, because statics are not cleared between tests. Taps go through tap,
 * so each one is followed by enough idle time for the next to count.
 */
package com.example.audioeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;

import host.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * The tests use this same file both to seed state before launch and to read back what the app
     * saved after a step.
     */
    private static SharedPreferences prefs() {
        return ApplicationProvider.<Context>getApplicationContext().getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    /** A tap, then more than the app's shared 600 ms click debounce. */
    private static void tap(MainActivity a, String text) {
        Screen.click(a, text);
        Screen.idle(700);
    }

    @Before
    public void resetClickDebounce() {
        // The debounce clock is a static of MainActivity and outlives each test's activity.
        MainActivity.appStartTime = 0L;
    }

    @After
    public void clearNotificationFlags() {
        // Like the debounce clock, this static would otherwise carry the notification route into
        // the next test.
        MainActivity.suggestionNotifOpened = false;
    }

    /** Runs a step on the activity shown now (a language change recreates it). */
    private static void step(ActivityScenario<MainActivity> scenario, ActivityScenario.ActivityAction<MainActivity> action) {
        // Splitting a test into several step calls gives each lambda the activity instance current
        // at that moment, so checks after the language change do not act on the activity it
        // destroyed.
        scenario.onActivity(action);
    }

    @Test
    public void firstLaunchWalksFromSplashToHome() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            // Three seconds of idle time let the splash's timed work run before its start button
            // is tapped.
            step(scenario, a -> Screen.idle(3000));
            step(scenario, a -> Screen.click(a, "Let's Start"));
            step(scenario, a -> {
                assertEquals("languageFragment2", Screen.destination(a));
                // Choosing French and confirming with Done stores "fr" and recreates the activity,
                // which is why the checks go on in a new step.
                tap(a, "French");
                tap(a, "Done");
            });
            step(scenario, a -> {
                Screen.idle(500);
                assertEquals("fr", prefs().getString("change_language", ""));
                assertEquals("onBoardingFragment", Screen.destination(a));
                // Three Next taps move through the onboarding pages to the interest screen, as the
                // assertion after the loop checks.
                for (int page = 0; page < 3; page++) {
                    tap(a, "Next");
                }
                assertEquals("chooseInterestFragment", Screen.destination(a));
                tap(a, "Insert Audio");
                tap(a, "Trim Audio");
                // After the switch to French the continue button reads "Continuer", while the
                // interest labels and the toast are still matched in English.
                tap(a, "Continuer");
                // Two interests are not enough: the screen stays and says so.
                assertEquals("chooseInterestFragment", Screen.destination(a));
                assertEquals("Please select any 3 features of your interest.", ShadowToast.getTextOfLatestToast());
                tap(a, "Split Audio");
                tap(a, "Continuer");
                Screen.idle(500);
                // With three interests chosen, the same button now leaves for home.
                assertEquals("homeScreenFragment", Screen.destination(a));
                // The earliest chosen interest is stored: Insert Audio is feature 3.
                assertEquals(3, prefs().getInt("preferred_feature", -1));
            });
        }
    }

    @Test
    public void backOnHomeShowsTheExitDialogAndPremiumToolsStayLocked() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            step(scenario, a -> {
                Screen.idle(500);
                // Navigating straight to home skips the splash and onboarding so that only home's
                // behaviour is tested.
                Screen.nav(a).navigate(R.id.homeScreenFragment);
                Screen.idle(500);
                // A non-premium user without network gets a message instead of the split tool.
                tap(a, "Split Audio");
                assertEquals("Buy Premium to access this feature.", ShadowToast.getTextOfLatestToast());
                // Back on home keeps the destination where it is; the exit question appears over
                // it instead.
                a.onBackPressed();
                Screen.idle(200);
                assertEquals("homeScreenFragment", Screen.destination(a));
                assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("Do you want to exit?"));
            });
        }
    }

    @Test
    public void suggestionNotificationOpensHomeWithTheSuggestionsSheet() {
        // The commit is synchronous, so the app reads the value at launch; with the suggestion_key
        // extra also set, Let's Start leads to home and the suggestions sheet.
        prefs().edit().putBoolean("is_first_launch", false).commit();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("suggestion_key", true);
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(intent)) {
            step(scenario, a -> {
                Screen.idle(3000);
                tap(a, "Let's Start");
                assertEquals("homeScreenFragment", Screen.destination(a));
                assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("Why not premium?"));
                // Submit closes the sheet, so its title is gone from the screen texts.
                tap(a, "Submit");
                assertTrue(!Screen.texts(a).contains("Why not premium?"));
            });
        }
    }

    @Test
    public void laterLaunchSkipsTheLanguageScreen() {
        prefs().edit().putBoolean("is_first_launch", false).commit();
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            step(scenario, a -> {
                Screen.idle(3000);
                tap(a, "Let's Start");
                assertEquals("onBoardingFragment", Screen.destination(a));
                // The default is true, so this passes only if the app stored an explicit false for
                // language_called_from_splash.
                assertTrue(!prefs().getBoolean("language_called_from_splash", true));
            });
        }
    }
}
