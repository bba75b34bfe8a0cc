/*
 * Tests the in-app recorder against a fake microphone. Before each test, setUp grants the
 * recording and audio-reading permissions, feeds the Microphone a 440 Hz sine and installs
 * MediaDurations, and micOff stops the feed after each test. One test records, pauses, resumes and
 * stops, then checks that a single MP3 lands in Download/AudioEditor/AudioRecorder with the
 * unpaused length. The other starts a recording, backs out of the discard prompt once, confirms it
 * the second time, and checks that no Recording file stays in the app's music folder.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.recorder.recorder.AudioRecorder;

import host.MediaDurations;
import host.Microphone;
import host.Screen;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Record (home tile 14): the microphone through the recorder tab to Download/AudioEditor/AudioRecorder/. */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobTest {
    @Before
    public void setUp() {
        MainActivity.appStartTime = 0L;
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        // The sine is fed at AudioRecorder.SAMPLE_RATE, the rate constant the recorder class
        // exposes.
        Microphone.feedSine(440, AudioRecorder.SAMPLE_RATE);
        MediaDurations.install(app);
    }

    @After
    public void micOff() {
        Microphone.off();
    }

    /** The recorder's buttons are images; a tap on one by its id. */
    static void tap(Activity activity, int id) {
        // The click runs at once, then the test idles 200 ms before its next step.
        activity.findViewById(id).performClick();
        Screen.idle(200);
    }

    @Test
    public void recordsPausesResumesAndSavesIntoAudioRecorder() throws Exception {
        // A one-element array lets the lambda hand the measured seconds out to the assertions that
        // run after the scenario closes.
        double[] recorded = {0};
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.mainRecorderFragment);
                Screen.idle(500);
                // Wall-clock stamps around the taps: t0 at record, t1 at pause, t2 at resume.
                long t0 = System.nanoTime();
                activity.findViewById(R.id.btnRecord).performClick();
                Screen.idle(1500);
                activity.findViewById(R.id.btnPlayPause).performClick();
                long t1 = System.nanoTime();
                Screen.idle(1000);
                activity.findViewById(R.id.btnPlayPause).performClick();
                long t2 = System.nanoTime();
                Screen.idle(1000);
                activity.findViewById(R.id.btnRecord).performClick();
                // (t1 - t0) plus (stop - t2), in seconds; with the 1.5 s and 1 s idles this comes
                // to about 2.5 s.
                recorded[0] = (t1 - t0 + System.nanoTime() - t2) / 1e9;
                assertTrue(Screen.texts(activity).toString(),
                        Screen.idleUntil(() -> Screen.destination(activity).equals("savedScreenFragment"), 20000));
                Screen.click(activity, "Save");
                Screen.idle(1000);
            });
        }
        // The filter keeps only names ending in .mp3, so other files in the folder do not count.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "AudioEditor/AudioRecorder").listFiles((d, n) -> n.endsWith(".mp3"));
        // Exactly one file must be found, so a second save or any other MP3 already in the folder
        // fails the count.
        assertEquals(1, saved.length);
        // The time recording ran, the paused second left out.
        assertEquals(recorded[0], Microphone.duration(saved[0]), 0.4);
    }

    @Test
    public void discardAsksFirstThenDropsTheRecording() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.mainRecorderFragment);
                Screen.idle(500);
                tap(activity, R.id.btnRecord);
                Screen.idle(1000);
                // The first cancel is answered with "Cancel", so the recorder must stay on its own
                // screen.
                tap(activity, R.id.btnCancel);
                Screen.click(activity, "Cancel");
                assertEquals("mainRecorderFragment", Screen.destination(activity));
                tap(activity, R.id.btnCancel);
                // This time the prompt is answered by clicking its question text; afterwards the
                // screen stays put and the first timer-like text reads 0:00:0.
                Screen.click(activity, "Are you sure you want to quit without saving?");
                Screen.idle(500);
                assertEquals("mainRecorderFragment", Screen.destination(activity));
                assertEquals("0:00:0", Screen.texts(activity).stream().filter(t -> t.startsWith("0:")).findFirst().orElse(""));
            });
        }
        // Looks in the app's own external music folder for names starting with Recording; a null
        // listing counts as empty.
        File[] left = ApplicationProvider.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                .listFiles((d, n) -> n.startsWith("Recording"));
        assertFalse(left != null && left.length > 0);
    }
}
