/*
 * Runs UserUsageWorker.doWork directly and checks which reminder notification it posts for a given
 * time since the app was last used. lastUsedHoursAgo writes one timestamp to the general last-use
 * key and to each per-interval key. run builds the worker with hand-made parameters and calls it
 * on the test thread. The Robolectric shadow of NotificationManager then lists what was posted.
 * The preferences persist between two runs in one test, which is how the second run sees what the
 * first one left.
 */
package com.example.audioeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class UserUsageWorkerTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Minimal WorkerParameters are built by hand so the worker can be called without WorkManager
     * scheduling it; the id is random and the input data empty.
     */
    private ListenableWorker.Result run() {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Executors.newSingleThreadExecutor(), null, null, null,
                null);
        return new UserUsageWorker(context, params).doWork();
    }

    private void lastUsedHoursAgo(double hours) {
        // Hours become milliseconds at 3,600,000 per hour: 25 hours puts the timestamp 90,000,000
        // ms before now, and 0.1 hours puts it 360,000 ms (six minutes) back.
        long then = System.currentTimeMillis() - (long) (hours * 3_600_000L);
        SharedPreferences.Editor editor = context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit();
        // Every interval key gets the same time, so every interval's check measures the same
        // absence.
        for (String key : new String[] {"last_time_used", "last_time_used_30min", "last_time_used_6hr",
                "last_time_used_12hr", "last_time_used_24hr", "last_time_used_48hr"}) {
            editor.putLong(key, then);
        }
        editor.commit();
    }

    private NotificationManager notifications() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void postsTheNotificationOfTheLongestIntervalPassedOnce() {
        // Twenty-five hours is longer than every interval named by the keys, yet exactly one
        // notification is expected.
        lastUsedHoursAgo(25);
        assertEquals(ListenableWorker.Result.success(), run());
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        // The posted notification's contentIntent is unwrapped through its shadow to get the
        // Intent it would fire.
        ShadowPendingIntent pending = shadowOf(posted.contentIntent);
        Intent opens = pending.getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // A tap on the notification opens MainActivity with the 50_percent_premium_key extra set
        // to true.
        assertTrue(opens.getBooleanExtra("50_percent_premium_key", false));

        // the shorter intervals are covered by it: the same absence posts nothing more
        run();
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }

    @Test
    public void postsNothingWhenTheAppWasJustUsed() {
        // Six minutes ago counts as just used: no interval has passed, so nothing is posted.
        lastUsedHoursAgo(0.1);
        run();
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }
}
