/*
 * Drives the insert-audio screen end to end under Robolectric. The first test builds a quiet 10 s
 * base and a loud 4 s second file, opens the screen on the base and drags the marker to 4 s. It
 * then picks the second file, saves, and checks the saved file's length and that the audio just
 * after the marker is loud. The second test only steps the marker with the one-second buttons and
 * reads the insert point. volumeAt measures the loudness of a three-second window with ffmpeg's
 * volumedetect.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.os.BundleKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.lib.waveform.WaveformSeekBar;
import com.example.audioeditor.ui.fragments.home.insert_audio.InsertAudioFragment;

import host.MediaDurations;
import host.Screen;

import java.io.File;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Insert audio: a second file, picked with code 33, goes into the first at the marker. */
@RunWith(RobolectricTestRunner.class)
public class InsertJobTest {
    @Test
    public void insertsThePickedFileAtTheMarkerAndSavesTheResult() throws Exception {
        MainActivity.appStartTime = 0L;
        // volume=0.05 scales the base by 0.05, about −26 dB, while the second file stays at full
        // level; the lengths of 10 s and 4 s add up to the 14 s checked at the end.
        File base = ReverseJobTest.make(new File(ReverseJobTest.music(), "base.mp3"), "sine=f=440:d=10,volume=0.05");
        ReverseJobTest.make(new File(ReverseJobTest.music(), "second.mp3"), "sine=f=440:d=4");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        // A one-element array is used because the lambda cannot assign a local; it carries the
        // saved path out past the scenario's close.
        String[] out = new String[1];
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.insertAudioFragment, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(base))));
                Screen.idle(1500);
                InsertAudioFragment screen = (InsertAudioFragment) activity.getSupportFragmentManager()
                        .findFragmentById(R.id.navigation_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
                // The user drags the marker to 40 % (4 s) of the first file: the moves of a drag each report the
                // position, and the screen takes the player's position once its seek is done.
                WaveformSeekBar bar = screen.getBinding().progressSlider;
                bar.getOnProgressChanged().onProgressChanged(bar, 40f, true);
                Screen.idle(200);
                bar.getOnProgressChanged().onProgressChanged(bar, 40f, true);
                // 40 % of the 10 s base is 4 s, accepted within 0.1 s.
                assertEquals(4.0, screen.getInsertPointSeconds(), 0.1);
                Screen.click(activity, "Add Audio");
                assertEquals("audioSelectionFragment", Screen.destination(activity));
                Screen.idle(1000);
                Screen.click(activity, "second");
                // Picking "second" must bring the flow back to the insert screen within 3 s.
                assertTrue(Screen.idleUntil(() -> Screen.destination(activity).equals("insertAudioFragment"), 3000));
                Screen.idle(6000);
                Screen.click(activity, "Save");
                // The screen's texts are the failure message, so a timeout shows what was on
                // screen.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.destination(activity).equals("savedScreenFragment"), 5000));
                // The saved screen receives the output path as its "AUDIO_FILEPATH" argument.
                out[0] = Screen.nav(activity).getCurrentBackStackEntry().getArguments().getString("AUDIO_FILEPATH");
            });
        }
        File result = new File(out[0]);
        // 10 s + 4 s = 14000 ms, within 200 ms. The loudness window then starts at 4.5 s and lasts
        // 3 s, ending at 7.5 s, inside the loud 4–8 s part. It must beat
        // ReverseJobTest.meanVolume's false reading by over 15 dB.
        assertEquals(14000, MediaDurations.millis(result), 200);
        // Quiet 0-4 s, the loud second file 4-8 s, quiet again 8-14 s.
        assertTrue(ReverseJobTest.meanVolume(result, false) + 15 < volumeAt(result, 4.5));
    }

    @Test
    public void theOneSecondStepsMoveTheInsertPoint() throws Exception {
        MainActivity.appStartTime = 0L;
        // Only the 10 s length matters here; nothing is saved.
        File base = ReverseJobTest.make(new File(ReverseJobTest.music(), "base.mp3"), "sine=d=10");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Jobs.open(activity, R.id.insertAudioFragment, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(base))));
                Screen.idle(500);
                for (int i = 0; i < 5; i++) {
                    Jobs.tap(activity, "Forward one second");
                }
                Jobs.tap(activity, "Back one second");
                InsertAudioFragment screen = (InsertAudioFragment) AudioToVideoJobTest.current(activity);
                // The point the insert reads, where the marker now stands (it starts in the middle, at 5 s).
                assertEquals(4.0, screen.getInsertPointSeconds(), 0.1);
            });
        }
    }

    static double volumeAt(File f, double from) throws Exception {
        // -ss before -i seeks the input to from and -t 3 keeps three seconds. The null muxer
        // discards the audio, since only volumedetect's statistics are wanted. -nostdin stops
        // ffmpeg from reading the test's standard input.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-ss", String.valueOf(from), "-t", "3", "-i", f.getAbsolutePath(),
                "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        // Stderr is merged into stdout, where volumedetect prints its report. The stream is read
        // to the end before waitFor, so a full pipe cannot stall the process.
        String log = new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        p.waitFor();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(log);
        // With no mean_volume line the assertion fails and prints the whole log.
        assertTrue(log, m.find());
        return Double.parseDouble(m.group(1));
    }
}
