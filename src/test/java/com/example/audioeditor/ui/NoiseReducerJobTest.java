/*
 * Drives the noise-reduction screen end to end on a generated hiss file. The test opens the screen
 * at R.id.jalleRia with the file as "audio_path", starts the job, waits for the "Noise reduced"
 * text, saves, and then checks the output on disk. The check runs ffmpeg's volumedetect on both
 * files through ReverseJobTest.meanVolume, so the host needs ffmpeg.
 */
package com.example.audioeditor.ui;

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

/** Noise reducer: afftdn on the picked file, previewed on the screen, then renamed and saved. */
@RunWith(RobolectricTestRunner.class)
public class NoiseReducerJobTest {
    @Test
    public void reducesWhiteNoiseAndSavesTheResult() throws Exception {
        // Cleared here as in ReverseJobTest.setUp, since this class has no setup method of its
        // own.
        MainActivity.appStartTime = 0L;
        // anoisesrc at amplitude 0.01 renders 8 s of low-level noise as hiss.mp3 in the shared
        // Music folder.
        File in = ReverseJobTest.make(new File(ReverseJobTest.music(), "hiss.mp3"), "anoisesrc=d=8:a=0.01");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Jobs.open(activity, R.id.jalleRia, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(in))));
                Screen.click(activity, "Reduce Noise");
                // Polls for up to 20 s, and on timeout the failure message lists every text on
                // screen.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("Noise reduced"), 20000));
                Screen.idle(1500);
                Screen.click(activity, "Save");
                Jobs.confirmAndSave(activity);
            });
        }
        File out = Jobs.saved("noise_reduced_", ".mp3");
        // Passes only when the output's first 3 s average more than 10 dB below the input's, e.g.
        // -60 dB against -45 dB, since -60 < -55.
        assertTrue(ReverseJobTest.meanVolume(out, false) < ReverseJobTest.meanVolume(in, false) - 10);
    }
}
