/*
 * Opens each paywall destination directly and checks what a non-premium user sees. The plan
 * paywall lists its three plans and stays put after Continue. The offer paywall shows its badge
 * once premium turns on, and the trial paywall shows Close only after four seconds. Each exit the
 * tests take leads to startFragment.
 */
package com.example.audioeditor.ui.fragments.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.test.core.app.ActivityScenario;

import billing.BillingHelper;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;

import host.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paywalls as the app opens them: plans shown, buying gives nothing here, closing leaves. */
@RunWith(RobolectricTestRunner.class)
public class PaywallsTest {
    /**
     * Resets both the premium flag and its LiveData after every test, because the offer test turns
     * the LiveData on and BillingHelper.INSTANCE is a single shared instance.
     */
    @After
    public void reset() {
        BillingHelper.INSTANCE.setPremium(false);
        BillingHelper.INSTANCE.getPremiumLiveData().setValue(false);
    }

    /**
     * Idles 500 ms before navigating and 200 ms after, letting the launch finish and the paywall
     * lay out.
     */
    private static void open(MainActivity activity, int destination, Bundle args) {
        Screen.idle(500);
        Screen.nav(activity).navigate(destination, args);
        Screen.idle(200);
    }

    @Test
    public void planPaywallBuysNothingAndClosesBack() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                open(activity, R.id.premiumSecondFragment, null);
                assertTrue(Screen.texts(activity).containsAll(java.util.Arrays.asList("Weekly", "Monthly", "Lifetime")));
                Screen.click(activity, "Continue");
                Screen.idle(500);
                // Continue leaves the user non-premium here, and the paywall remains the current
                // destination.
                assertEquals(false, BillingHelper.INSTANCE.getPremium());
                assertEquals("premiumSecondFragment", Screen.destination(activity));
                Screen.click(activity, "Continue with ads");
                Screen.idle(500);
                assertEquals("startFragment", Screen.destination(activity));
            });
        }
    }

    @Test
    public void offerShowsTheBadgeOncePremium() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                open(activity, R.id.premiumOfferFragment, null);
                assertTrue(Screen.texts(activity).contains("30% off lifetime premium"));
                assertTrue(!Screen.texts(activity).contains("Premium activated"));
                // Setting the LiveData value and then idling lets the screen react, and the badge
                // text must then be shown.
                BillingHelper.INSTANCE.getPremiumLiveData().setValue(true);
                Screen.idle(200);
                assertTrue(Screen.texts(activity).contains("Premium activated"));
            });
        }
    }

    @Test
    public void trialPaywallShowsCloseAfterFourSeconds() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                open(activity, R.id.premium3DaysTrialFragment, null);
                assertTrue(!Screen.texts(activity).contains("Close"));
                // 4500 ms passes the four-second delay with 500 ms to spare.
                Screen.idle(4500);
                Screen.click(activity, "Close");
                Screen.idle(300);
                assertEquals("startFragment", Screen.destination(activity));
            });
        }
    }
}
