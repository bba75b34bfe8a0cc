/*
 * Opens the volume-boost destination on a generated 12 s tone, taps the 150% preset and saves
 * through the confirm step. It then compares the saved mp3's mean volume with the source's.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;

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

/** Volume boost: the 150% preset saves the audio through volume=1.5, about 3.5 dB louder. */
@RunWith(RobolectricTestRunner.class)
public class VolumeBoostJobTest {
    @Test
    public void oneHundredFiftyPercentIsThreeAndAHalfDecibelsLouder() throws Exception {
        MainActivity.appStartTime = 0L;
        // The source is measured again at the end, so the check is relative and needs no absolute
        // level.
        File in = ReverseJobTest.make(new File(ReverseJobTest.music(), "tone.mp3"), "sine=d=12");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Jobs.open(activity, R.id.alveLioFragment, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(in))));
                Jobs.tap(activity, "150%");
                Screen.click(activity, "Save");
                Jobs.confirmAndSave(activity);
            });
        }
        File out = Jobs.saved("audio_editor_", ".mp3");
        // A gain of 1.5 is 20 × log10(1.5) ≈ 3.52 dB, so the difference in mean volume must fall
        // between 3.0 and 4.0 dB.
        assertEquals(3.5, ReverseJobTest.meanVolume(out, false) - ReverseJobTest.meanVolume(in, false), 0.5);
    }
}
