package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;

import host.MediaDurations;
import host.Screen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mix: amix lays the picked files over each other, as long as the longest; the saved screen saves the mix. */
@RunWith(RobolectricTestRunner.class)
public class MixJobTest {
    @Test
    public void mixesTwoFilesIntoOneAsLongAsTheLongestAndSavesIt() throws Exception {
        MainActivity.appStartTime = 0L;
        // The two tones sit far apart, 300 Hz and 1000 Hz, so a filter can measure each one on its
        // own in the mix.
        File low = ReverseJobTest.make(new File(ReverseJobTest.music(), "low.mp3"), "sine=f=300:d=5");
        File high = ReverseJobTest.make(new File(ReverseJobTest.music(), "high.mp3"), "sine=f=1000:d=9");
        Application app = ApplicationProvider.getApplicationContext();
        // Media read permissions are granted before launch, as the picker is opened without any
        // permission dialog being handled.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        MediaDurations.install(app);
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.homeScreenFragment);
                Screen.idle(700);
                // The tile opens the picker with code 1; its Next opens the mix screen with the picks.
                Screen.click(activity, "Audio Mixer");
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("high"), 30000));
                Screen.click(activity, "low");
                Screen.idle(700);
                Screen.click(activity, "high");
                Screen.idle(700);
                Screen.click(activity, "Next");
                Screen.idle(700);
                assertEquals(Screen.texts(activity).toString(), "mixAudioFragment", Screen.destination(activity));
                // Save mixes; once the mix has succeeded the saved screen takes the mixed file.
                Screen.click(activity, "Save");
                Jobs.saveOnSavedScreen(activity);
            });
        }
        File mixed = Jobs.saved("mixed_audio_", ".mp3");
        // The mix runs as long as its longest input: 9 s, or 9000 ms.
        assertEquals(9000, MediaDurations.millis(mixed), 200);
        // A 500 Hz lowpass keeps only the 300 Hz tone, and a 700 Hz highpass keeps only the 1000
        // Hz tone. Both bands are above -35 dB, so neither input was lost.
        assertTrue(LRSplitterJobTest.band(mixed, "lowpass=f=500") > -35);
        assertTrue(LRSplitterJobTest.band(mixed, "highpass=f=700") > -35);
    }
}
