/*
 * Drives the split tool on a 12 s 440 Hz tone, opened by navigating straight to its destination
 * with the file as audio_path. After Split, the test waits up to 20 s for Save to appear, then
 * saves. Once the saved screen is current, it reads the AUDIOS_PATHS array from that destination's
 * back-stack arguments, and each of the two files must last half the source.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.os.BundleKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;

import host.MediaDurations;
import host.Screen;

import java.io.File;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Split (behind the premium lock, so from its destination): one ffmpeg run cuts the file in two at the marker. */
@RunWith(RobolectricTestRunner.class)
public class SplitJobTest {
    @Test
    public void splitsAtTheMiddleIntoTwoFilesForTheSavedScreen() throws Exception {
        MainActivity.appStartTime = 0L;
        File song = ReverseJobTest.make(new File(ReverseJobTest.music(), "song.mp3"), "sine=f=440:d=12");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        // This is a one-slot holder: the lambda cannot assign a local, so the paths found inside
        // onActivity come out through paths[0].
        String[][] paths = new String[1][];
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.quabeZaFragment, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(song))));
                Screen.idle(1500);
                Screen.click(activity, "Split");
                // On failure the message is the list of shown texts, so a split that never reaches
                // Save shows where it stopped.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("Save"), 20000));
                Screen.idle(1500);
                Screen.click(activity, "Save");
                assertTrue(Screen.idleUntil(() -> Screen.destination(activity).equals("savedScreenFragment"), 5000));
                paths[0] = Screen.nav(activity).getCurrentBackStackEntry().getArguments().getStringArray("AUDIOS_PATHS");
            });
        }
        // A 12 s file cut at the middle gives two files of 6000 ms each, allowed 150 ms either
        // way.
        assertEquals(2, paths[0].length);
        assertEquals(6000, MediaDurations.millis(new File(paths[0][0])), 150);
        assertEquals(6000, MediaDurations.millis(new File(paths[0][1])), 150);
    }
}
