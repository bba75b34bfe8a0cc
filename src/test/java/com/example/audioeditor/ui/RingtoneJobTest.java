/*
 * Cuts a 20 s sine through the screen at R.id.daltaViaFragment and makes the cut the default
 * ringtone. The test grants WRITE_SETTINGS and saves with the screen's default range. It confirms
 * the name through the DaltaViaFragment's own binding, then picks Ringtone and Done on the saved
 * screen. Afterwards it reads the default ringtone URI from RingtoneManager, resolves it to a file
 * path through the content resolver's _data column, and checks that the file lasts 10 s within 150
 * ms.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment;

import host.MediaDurations;
import host.Screen;

import java.io.File;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ringtone maker: the chosen range is cut, and the saved screen sets the cut as the phone's ringtone. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneJobTest {
    @Test
    public void cutsTheRangeAndSetsItAsTheRingtone() throws Exception {
        MainActivity.appStartTime = 0L;
        Application app = ApplicationProvider.getApplicationContext();
        // The ringtone is a system setting, so the shadow application is granted WRITE_SETTINGS
        // first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        MediaDurations.install(app);
        File song = ReverseJobTest.make(new File(ReverseJobTest.music(), "song.mp3"), "sine=d=20");
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(a -> {
                Screen.idle(500);
                Screen.nav(a).navigate(R.id.daltaViaFragment, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(song))));
                Screen.idle(2500);
                Screen.click(a, "Save");
                Screen.idle(700);
                // The name dialog's own Save (the screen's Save shows the same word).
                NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment);
                Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
                ((DaltaViaFragment) shown).getWaveBinding().confirmText.performClick();
                // The saved screen must appear within 20 s of the confirm.
                assertTrue(Screen.texts(a).toString(), Screen.idleUntil(() -> Screen.destination(a).equals("savedScreenFragment"), 20000));
                Screen.idle(700);
                assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("Ringtone"));
                Screen.click(a, "Ringtone");
                Screen.idle(700);
                Screen.click(a, "Done");
                Screen.idle(1000);
            });
        }
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // A null URI would mean no default ringtone was set.
        assertNotNull(ringtone);
        // Try-with-resources closes the cursor, and asking only for _data puts the file path in
        // column 0.
        try (Cursor c = app.getContentResolver().query(ringtone, new String[]{"_data"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The default range is the middle half: 5 s to 15 s of the 20 s song.
            assertEquals(10000, MediaDurations.millis(new File(c.getString(0))), 150);
        }
    }
}
