package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import app.audio.model2.AudioModel;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;

import host.MediaDurations;
import host.Screen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mix: amix lays the picked files over each other, as long as the longest; the saved screen saves the mix. */
@RunWith(RobolectricTestRunner.class)
public class MixJobTest {
    @Test
    public void mixesTwoFilesIntoOneAsLongAsTheLongestAndSavesIt() throws Exception {
        MainActivity.appStartTime = 0L;
        File low = ReverseJobTest.make(new File(ReverseJobTest.music(), "low.mp3"), "sine=f=300:d=5");
        File high = ReverseJobTest.make(new File(ReverseJobTest.music(), "high.mp3"), "sine=f=1000:d=9");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                // The picker (codes 1/111) keeps the picks in pendingEvents and its Next opens the mix screen.
                List<AudioModel> picks = new ArrayList<>(List.of(ReverseJobTest.model(low), ReverseJobTest.model(high)));
                activity.getPendingEvents().setValue(picks);
                Screen.nav(activity).navigate(R.id.mixAudioFragment);
                Screen.idle(500);
                // Save mixes; once the mix has succeeded the saved screen takes the mixed file.
                Screen.click(activity, "Save");
                Jobs.saveOnSavedScreen(activity);
            });
        }
        File mixed = Jobs.saved("mixed_audio_", ".mp3");
        assertEquals(9000, MediaDurations.millis(mixed), 200);
        assertTrue(LRSplitterJobTest.band(mixed, "lowpass=f=500") > -35);
        assertTrue(LRSplitterJobTest.band(mixed, "highpass=f=700") > -35);
    }
}
