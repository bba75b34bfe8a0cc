package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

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

/** Trim: trim in keeps the handles' range (the middle half by default), trim out keeps the parts around it. */
@RunWith(RobolectricTestRunner.class)
public class TrimJobTest {
    @org.junit.Before
    public void setUp() {
        MainActivity.appStartTime = 0L;
        MediaDurations.install(ApplicationProvider.getApplicationContext());
    }

    /** Trims a 12 s file whose loudness rises, saves it and returns the saved file. */
    private static File trim(String mode) throws Exception {
        // Amplitude t/12 climbs from 0 to 1 over 12 s, so each part of the file has its own
        // loudness.
        File rising = ReverseJobTest.make(new File(ReverseJobTest.music(), "rising.mp3"), "aevalsrc=(t/12)*sin(2*PI*440*t):d=12");
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(a -> {
                Screen.idle(500);
                Screen.nav(a).navigate(R.id.trimAudioFragment, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(rising))));
                // Gives the screen 2 s to load the file before a mode is picked.
                Screen.idle(2000);
                Screen.click(a, mode);
                Screen.idle(700);
                Screen.click(a, "Save");
                Screen.idle(700);
                // Save opens the rename dialog; Rename confirms it with the suggested name.
                Screen.click(a, "Rename");
                assertTrue(Screen.texts(a).toString(), Screen.idleUntil(() -> Screen.destination(a).equals("savedScreenFragment"), 20000));
                Screen.idle(700);
                // Save on the saved screen writes the file into Downloads/AudioEditor, listed
                // below.
                Screen.click(a, "Save");
                Screen.idle(1000);
            });
        }
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AudioEditor")
                .listFiles((d, n) -> n.startsWith("audio_editor_") && n.endsWith(".mp3"));
        // Exactly one matching file must exist, so a leftover from another save fails here.
        assertEquals(1, saved.length);
        return saved[0];
    }

    @Test
    public void trimInKeepsTheMiddleHalf() throws Exception {
        File out = trim("Trim in");
        // The middle half of 12 s is 3 s to 9 s, 6000 ms within 150 ms; amplitude there runs 0.25
        // to 0.75.
        assertEquals(6000, MediaDurations.millis(out), 150);
        // Seconds 3 to 9 of the rising source: its last 3 s are about 4 dB louder than its first.
        assertTrue(ReverseJobTest.meanVolume(out, true) > ReverseJobTest.meanVolume(out, false) + 3);
    }

    @Test
    public void trimOutJoinsTheQuarterBeforeAndTheQuarterAfter() throws Exception {
        File out = trim("Trim out");
        // Quarters 0-3 s and 9-12 s joined also make 6000 ms; amplitude jumps from at most 0.25 to
        // at least 0.75 at the seam.
        assertEquals(6000, MediaDurations.millis(out), 150);
        // 0-3 s (quiet) then 9-12 s (loud): the ends differ far more than for the middle half.
        assertTrue(ReverseJobTest.meanVolume(out, true) > ReverseJobTest.meanVolume(out, false) + 10);
    }
}
