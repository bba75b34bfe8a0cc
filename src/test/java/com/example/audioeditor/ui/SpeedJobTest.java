/*
 * Runs the speed tool end to end on a generated 12 s tone. The test opens the tool's destination
 * with the file as its audio_path argument, taps the 1.5x preset and passes Save and the confirm
 * step. It then measures the newest saved audio_editor_ mp3.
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

/** Speed: atempo at the chosen speed; the saved file's length is the original's divided by it. */
@RunWith(RobolectricTestRunner.class)
public class SpeedJobTest {
    @Test
    public void oneAndAHalfTimesSpeedMakesTwelveSecondsEight() throws Exception {
        MainActivity.appStartTime = 0L;
        File in = ReverseJobTest.make(new File(ReverseJobTest.music(), "tone.mp3"), "sine=d=12");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Jobs.open(activity, R.id.audioSpeedFragment, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(in))));
                // The preset is tapped before Save, so the job runs at 1.5x rather than the
                // screen's starting speed.
                Jobs.tap(activity, "1.5x");
                Screen.click(activity, "Save");
                Jobs.confirmAndSave(activity);
            });
        }
        // At 1.5x, 12 s of audio lasts 12 / 1.5 = 8 s, and the saved file must come within 0.2 s
        // of that.
        assertEquals(8.0, Jobs.seconds(Jobs.saved("audio_editor_", ".mp3")), 0.2);
    }
}
