/*
 * Feeds a 9 s tone that is silent from 3 s to 6 s into the screen at R.id.pelvaTroFragment. The
 * test runs "Remove Silence", waits for "Result", saves, and checks that the saved
 * silence_removed_ file is shorter than 7.5 s.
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

/** Silence remover (premium-locked on home; started at its destination): silenceremove cuts the gap. */
@RunWith(RobolectricTestRunner.class)
public class SilenceRemoverJobTest {
    @Test
    public void removesTheThreeSecondGap() throws Exception {
        MainActivity.appStartTime = 0L;
        // aevalsrc outputs 0 while t lies between 3 and 6, and a 440 Hz sine at half amplitude
        // elsewhere; the backslashes escape the commas inside the expression from the filter
        // parser.
        File in = ReverseJobTest.make(new File(ReverseJobTest.music(), "gap.mp3"),
                "aevalsrc=if(between(t\\,3\\,6)\\,0\\,0.5*sin(2*PI*440*t)):d=9");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Jobs.open(activity, R.id.pelvaTroFragment, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(in))));
                Screen.click(activity, "Remove Silence");
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("Result"), 20000));
                Screen.idle(1500);
                Screen.click(activity, "Save");
                Jobs.saveOnSavedScreen(activity);
            });
        }
        // The source is 9 s long; cutting the whole 3 s gap leaves about 6 s, and anything under
        // 7.5 s means at least 1.5 s was cut.
        assertTrue(Jobs.seconds(Jobs.saved("silence_removed_", ".mp3")) < 7.5);
    }
}
