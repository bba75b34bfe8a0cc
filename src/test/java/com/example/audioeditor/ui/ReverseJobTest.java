/*
 * Holds the reverse-screen tests and the helpers the other job tests share. music gives the shared
 * Music folder, make renders a file with the ffmpeg command line, meanVolume measures the loudness
 * at one end of a file, and model wraps a file as the AudioModel passed as "audio_path". One test
 * reverses a file whose loudness rises and checks that the saved copy in Download/AudioEditor
 * falls instead. The other feeds a file that is not audio and checks the screen's error text and
 * toast while the app stays at valroRex. Both ffmpeg helpers need ffmpeg installed on the host.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;

import androidx.core.os.BundleKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import app.audio.model2.AudioModel;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;

import host.MediaDurations;
import host.Screen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reverse: the tool runs ffmpeg's areverse on the picked file and the saved screen saves the result. */
@RunWith(RobolectricTestRunner.class)
public class ReverseJobTest {
    @org.junit.Before
    public void setUp() {
        // The debounced clicks compare with a timestamp kept across tests, while each test's clock starts anew.
        MainActivity.appStartTime = 0L;
    }

    static File music() {
        // The folder sits under the external storage root, and mkdirs leaves an existing folder as
        // it is, so every test can call this.
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        return dir;
    }

    /** Writes an audio file with ffmpeg from a lavfi source, e.g. "sine=d=12", with the output options given. */
    static File make(File out, String lavfi, String... options) throws Exception {
        // -nostdin keeps ffmpeg off the test's input, -v error limits the log to errors, and -y
        // overwrites a file left by an earlier run; the options added next go after the input and
        // before the output path, so they apply to the output.
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", lavfi));
        command.addAll(List.of(options));
        command.add(out.getAbsolutePath());
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so the process cannot stall on a full
        // pipe, and the log becomes the failure message when the exit code is not 0.
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(log, 0, p.waitFor());
        return out;
    }

    /** Mean volume in dB of the first or the last 3 seconds. */
    static double meanVolume(File f, boolean last) throws Exception {
        // For the end, -sseof -3 seeks 3 s before the end, otherwise -ss 0 starts at the
        // beginning; -t 3 reads 3 s, volumedetect writes its figures to the log, and the null
        // muxer discards the audio.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", last ? "-sseof" : "-ss", last ? "-3" : "0", "-t", "3",
                "-i", f.getAbsolutePath(), "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        // Takes the number from a line such as "mean_volume: -23.5 dB", and fails with the whole
        // log if no such line appears.
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(log);
        assertTrue(log, m.find());
        return Double.parseDouble(m.group(1));
    }

    static AudioModel model(File f) {
        // The name runs up to the last dot, e.g. "rising" from rising.mp3, so the file name must
        // contain a dot.
        String name = f.getName().substring(0, f.getName().lastIndexOf('.'));
        // The duration comes from MediaDurations.millis and the size from File.length; the other
        // fields are fixed values.
        return new AudioModel(1, f, name, "", f.getAbsolutePath(), MediaDurations.millis(f), f.getName(), f.length(),
                "mp3", "", 0, Uri.EMPTY, false, null);
    }

    @Test
    public void reversesTheAudioAndSavesItIntoDownloadAudioEditor() throws Exception {
        // Loudness rising over 12 s: reversed, the start is loud and the end quiet.
        File rising = make(new File(music(), "rising.mp3"), "aevalsrc=(t/12)*sin(2*PI*440*t):d=12");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.valroRex, BundleKt.bundleOf(new Pair<>("audio_path", model(rising))));
                Screen.idle(500);
                assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("rising"));
                Screen.click(activity, "Reverse");
                // The saved screen must appear within 20 s.
                assertTrue(Screen.idleUntil(() -> Screen.destination(activity).equals("savedScreenFragment"), 20000));
                // The saved screen lists a name beginning reversed_audio_.
                assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).stream().anyMatch(t -> t.startsWith("reversed_audio_")));
                Screen.click(activity, "Save");
                Screen.idle(1000);
            });
        }
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AudioEditor")
                .listFiles((d, n) -> n.startsWith("reversed_audio_") && n.endsWith(".mp3"));
        assertEquals(1, saved.length);
        // The source loudness rises as t/12, so after reversal the first 3 s must beat the last 3
        // s by more than 6 dB.
        assertTrue(meanVolume(saved[0], false) > meanVolume(saved[0], true) + 6);
    }

    @Test
    public void aFailedFfmpegRunShowsTheScreensError() throws Exception {
        File broken = new File(music(), "broken.mp3");
        // Plain text saved under an .mp3 name, so ffmpeg has no audio to decode.
        java.nio.file.Files.write(broken.toPath(), "not audio".getBytes(StandardCharsets.UTF_8));
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.valroRex, BundleKt.bundleOf(new Pair<>("audio_path", model(broken))));
                Screen.idle(500);
                Screen.click(activity, "Reverse");
                assertTrue(Screen.texts(activity) + " " + ShadowToast.getTextOfLatestToast(), Screen.idleUntil(() -> Screen.texts(activity).contains("Reversing failed"), 20000));
                Screen.idle(1500);
                assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
                // After the failure the app stays on valroRex instead of moving on to the saved
                // screen.
                assertEquals("valroRex", Screen.destination(activity));
            });
        }
    }
}
