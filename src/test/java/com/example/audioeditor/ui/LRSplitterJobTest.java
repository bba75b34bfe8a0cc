/*
 * Checks the left/right splitter end to end. A stereo fixture carries a 300 Hz tone on the left
 * and 1000 Hz on the right, and splitAndSave drives the screen to save both outputs. band measures
 * the energy above or below a cutoff, so the tests can tell which tone each saved file holds. The
 * first test reads the MP3 pair through Jobs.saved; the second stores m4a as the format and reads
 * the right channel from the app's external Music folder.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import androidx.core.os.BundleKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment;

import host.MediaDurations;
import host.Screen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L/R splitter: channelsplit writes the left channel to one file and the right to the other; both saved reach Download/AudioEditor. */
@RunWith(RobolectricTestRunner.class)
public class LRSplitterJobTest {
    /** Mean volume in dB of what passes the filter, e.g. a 700 Hz high-pass: a 1000 Hz tone passes, a 300 Hz one hardly. */
    static double band(File f, String filter) throws Exception {
        // The filter runs twice in series, doubling its attenuation of the stopped band, before
        // volumedetect reports the mean level. A 700 Hz high-pass applied twice leaves a 1000 Hz
        // tone near full level but pushes a 300 Hz tone far down.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-i", f.getAbsolutePath(), "-af",
                filter + "," + filter + ",volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Output is read to the end before waitFor, so the process cannot block on a full pipe.
        p.waitFor();
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(log);
        assertTrue(log, m.find());
        return Double.parseDouble(m.group(1));
    }

    /** Opens the splitter on the file; Next shows the two outputs to play and save, the second save opens the saved screen with both. */
    private static void splitAndSave(MainActivity activity, File stereo) {
        Jobs.open(activity, R.id.LRSplitter, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(stereo))));
        LRSplitterFragment screen = (LRSplitterFragment) AudioToVideoJobTest.current(activity);
        // The flow goes on only once getMediaPlayer3 returns a player, waiting up to 20 s.
        assertTrue(Screen.idleUntil(() -> screen.getMediaPlayer3() != null, 20000));
        Screen.idle(1500);
        Jobs.tap(activity, "Next");
        Jobs.tap(activity, "Save Left");
        Screen.click(activity, "Save Right");
        Jobs.saveOnSavedScreen(activity);
    }

    @Test
    public void savesTheLeftAndTheRightChannelIntoDownloadAudioEditor() throws Exception {
        MainActivity.appStartTime = 0L;
        // Left: 300 Hz, right: 1000 Hz.
        File stereo = ReverseJobTest.make(new File(ReverseJobTest.music(), "stereo.mp3"),
                "aevalsrc=0.5*sin(2*PI*300*t)|0.5*sin(2*PI*1000*t):c=stereo:d=12");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> splitAndSave(activity, stereo));
        }
        File left = Jobs.saved("l_stream_", ".mp3");
        File right = Jobs.saved("r_stream_", ".mp3");
        // The split keeps the full 12 s, within 150 ms.
        assertEquals(12000, MediaDurations.millis(right), 150);
        // After the double 700 Hz high-pass, the right file must be more than 20 dB louder than
        // the left. That holds only if the right carries the 1000 Hz tone and the left the 300 Hz
        // one.
        assertTrue(band(right, "highpass=f=700") > band(left, "highpass=f=700") + 20);
    }

    @Test
    public void anM4aTargetSplitsTheChannelsThroughWavFiles() throws Exception {
        MainActivity.appStartTime = 0L;
        File stereo = ReverseJobTest.make(new File(ReverseJobTest.music(), "stereo.mp3"),
                "aevalsrc=0.5*sin(2*PI*300*t)|0.5*sin(2*PI*1000*t):c=stereo:d=6");
        // commit writes synchronously, so the format is stored before the activity launches and
        // reads it.
        ApplicationProvider.getApplicationContext().getSharedPreferences("AudioEditorPrefs", Context.MODE_PRIVATE)
                .edit().putString("formatValue", "m4a").commit();
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> splitAndSave(activity, stereo));
        }
        // The right channel (1000 Hz) in AAC, converted from the split's intermediate file.
        File[] m4a = ApplicationProvider.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                .listFiles((d, n) -> n.startsWith("r_stream_") && n.endsWith(".m4a"));
        // Exactly one right-channel m4a must exist; a missing or leftover file fails here.
        assertEquals(1, m4a.length);
        assertEquals(6000, MediaDurations.millis(m4a[0]), 150);
        // Within the same file, the band above 700 Hz must beat the band below 500 Hz by over 20
        // dB, which marks the file as the 1000 Hz right channel.
        assertTrue(band(m4a[0], "highpass=f=700") > band(m4a[0], "lowpass=f=500") + 20);
    }
}
