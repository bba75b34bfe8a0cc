package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import app.audio.model2.AudioModel;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.mix_audio.MixAudioFragment;

import host.MediaDurations;
import host.Screen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mix: amix lays the picked files over each other, as long as the longest. */
@RunWith(RobolectricTestRunner.class)
public class MixJobTest {
    @Test
    public void mixesTwoFilesIntoOneAsLongAsTheLongest() throws Exception {
        MainActivity.appStartTime = 0L;
        File low = ReverseJobTest.make(new File(ReverseJobTest.music(), "low.mp3"), "sine=f=300:d=5");
        File high = ReverseJobTest.make(new File(ReverseJobTest.music(), "high.mp3"), "sine=f=1000:d=9");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        File[] out = new File[1];
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                // The picker (codes 1/111) keeps the picks in pendingEvents and its Next opens the mix screen.
                List<AudioModel> picks = new ArrayList<>(List.of(ReverseJobTest.model(low), ReverseJobTest.model(high)));
                activity.getPendingEvents().setValue(picks);
                Screen.nav(activity).navigate(R.id.mixAudioFragment);
                Screen.idle(500);
                MixAudioFragment screen = (MixAudioFragment) activity.getSupportFragmentManager()
                        .findFragmentById(R.id.navigation_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
                Screen.click(activity, "Save");
                // The mixed file is loaded into the screen's player, which shows its length.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("00:00:09"), 20000));
                out[0] = new File(screen.getOutputPath());
                assertEquals("mixAudioFragment", Screen.destination(activity));
            });
        }
        assertEquals(9000, MediaDurations.millis(out[0]), 200);
        assertTrue(LRSplitterJobTest.band(out[0], "lowpass=f=500") > -35);
        assertTrue(LRSplitterJobTest.band(out[0], "highpass=f=700") > -35);
    }
}
