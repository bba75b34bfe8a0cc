/*
 * Runs the convert and compress tools end to end on generated tones and inspects their outputs
 * with ffprobe. run launches MainActivity, navigates to the tool with the input under audio_path
 * and taps the given choices. It then lets the caller check the screen, taps Save and the name
 * dialog's OK, and waits up to 20 s for the saved screen. Finally it finds the single output in
 * the app's external Music folder by the audio_editor_ name shown there. The warning test calls
 * open alone and stops at the bitrate message instead of saving.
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
import java.nio.charset.StandardCharsets;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Convert format and Compress: the output's container, codec, bitrate and sample rate are the ones chosen. */
@RunWith(RobolectricTestRunner.class)
public class ConvertCompressJobTest {
    @org.junit.Before
    public void setUp() {
        MainActivity.appStartTime = 0L;
        MediaDurations.install(ApplicationProvider.getApplicationContext());
    }

    /** ffprobe's value of an audio stream entry, e.g. "codec_name". */
    static String probe(File f, String entry) throws Exception {
        // Only the first audio stream is probed, and csv=p=0 drops the section name, so the result
        // is the bare value such as vorbis or 22050. Error output is merged in, so a probe failure
        // comes back as text and fails the comparison.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries", "stream=" + entry,
                "-of", "csv=p=0", f.getAbsolutePath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        // The output is read to its end before waitFor, so a full pipe cannot stall the process.
        p.waitFor();
        return out;
    }

    /** Opens the tool with the file and taps the choices. */
    private static void open(MainActivity a, int destination, File in, String... choices) {
        Screen.idle(500);
        // The input is handed over as ReverseJobTest.model(in) under the audio_path key.
        Screen.nav(a).navigate(destination, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(in))));
        Screen.idle(1500);
        for (String choice : choices) {
            Screen.click(a, choice);
            // Each choice is followed by 700 ms, so the next tap lands past the app's 600 ms click
            // debounce.
            Screen.idle(700);
        }
    }

    /** Opens the tool with the file, taps the choices, runs check, taps Save and the name dialog's OK; returns the output. */
    private static File run(int destination, File in, java.util.function.Consumer<MainActivity> check, String... choices) {
        // A one-slot array carries the file out of the lambda, which may only capture effectively
        // final locals.
        File[] out = new File[1];
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(a -> {
                open(a, destination, in, choices);
                check.accept(a);
                Screen.click(a, "Save");
                Screen.idle(700);
                Screen.click(a, "OK");
                assertTrue(Screen.texts(a).toString(), Screen.idleUntil(() -> Screen.destination(a).equals("savedScreenFragment"), 20000));
                // The saved screen shows the output's base name; if none is found, "?" makes the
                // file lookup below find nothing and the count check fail.
                String name = Screen.texts(a).stream().filter(t -> t.startsWith("audio_editor_")).findFirst().orElse("?");
                // Matching the name plus a dot finds the file whatever extension the tool gave it.
                File[] made = a.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC).listFiles((d, n) -> n.startsWith(name + "."));
                assertEquals(Screen.texts(a).toString(), 1, made.length);
                out[0] = made[0];
            });
        }
        return out[0];
    }

    @Test
    public void convertWritesTheChosenFormat() throws Exception {
        File in = ReverseJobTest.make(new File(ReverseJobTest.music(), "tone.mp3"), "sine=d=12");
        // Convert needs no check before saving, so the check is empty; OGG is the only choice
        // tapped.
        File out = run(R.id.convertFormat, in, a -> { }, "OGG");
        assertTrue(out.getName(), out.getName().endsWith(".ogg"));
        assertEquals("vorbis", probe(out, "codec_name"));
        // Twelve seconds of sine must keep its length to within 150 ms after conversion.
        assertEquals(12000, MediaDurations.millis(out), 150);
    }

    @Test
    public void compressShowsTheEstimateAndWritesTheChosenBitrateAndSampleRate() throws Exception {
        File in = tone128();
        // 64 kb/s is below the source's 128 kb/s: no warning before the name dialog.
        File out = run(R.id.velvaRaFragment, in, a -> {
            // 60 s at 64 kb/s: 480000 bytes.
            assertTrue(Screen.texts(a).toString(), Screen.texts(a).stream().anyMatch(t -> t.endsWith(" 0.46 MB")));
        }, "64 kb/s", "22 kHz");
        // The 22 kHz choice is written as 22050 Hz.
        assertEquals("22050", probe(out, "sample_rate"));
        // ffprobe reports bit_rate in bits per second; dividing by 1000 gives kb/s, which must not
        // exceed the chosen 64.
        long kbps = Long.parseLong(probe(out, "bit_rate")) / 1000;
        assertTrue(String.valueOf(kbps), kbps <= 64);
    }

    @Test
    public void compressWarnsWhenTheChosenBitrateIsAboveTheSources() throws Exception {
        File in = tone128();
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(a -> {
                // Save is passed as a last choice, so open taps it right after 192 kb/s, above the
                // source's 128 kb/s, and the screen then shows the warning instead of the name
                // dialog.
                open(a, R.id.velvaRaFragment, in, "192 kb/s", "Save");
                // The expected text is the string resource followed directly by the source's
                // bitrate, so only its start is matched.
                String warning = a.getString(R.string.selected_audio_s_bitrate_is) + "128 kb/s";
                assertTrue(Screen.texts(a).toString(), Screen.texts(a).stream().anyMatch(t -> t.startsWith(warning)));
            });
        }
    }

    /** 60 s at 128 kb/s, in the media store's folder. */
    private static File tone128() throws Exception {
        // The -b:a 128k option gives the source the bitrate that the estimate and the warning are
        // compared against.
        return ReverseJobTest.make(new File(ReverseJobTest.music(), "tone.mp3"), "sine=d=60", "-b:a", "128k");
    }
}
