/*
 * Drives the audio mixer from the home screen. pickForTheMixer opens the picker through the Audio
 * Mixer tile, taps two fixtures and goes on with Next. The first test saves the mix and checks
 * that it lasts as long as the longer input and carries both tones, measured with
 * LRSplitterJobTest.band. The second runs the Volume dialog twice and checks that the adjusted
 * file was written. Both grant the media-read permissions on the Robolectric application before
 * MainActivity launches.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;

import app.viewmodel2.SelectionViewModel;

import host.MediaDurations;
import host.Screen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mix: amix lays the picked files over each other, as long as the longest; the saved screen saves the mix. */
@RunWith(RobolectricTestRunner.class)
public class MixJobTest {
    /** From home, the Audio Mixer tile opens the picker with code 1; its Next opens the mix screen with the two picks. */
    private static void pickForTheMixer(MainActivity activity, String first, String second) {
        Screen.idle(500);
        // Starts from home, so the tile, not a direct navigation, opens the picker.
        Screen.nav(activity).navigate(R.id.homeScreenFragment);
        Screen.idle(700);
        Screen.click(activity, "Audio Mixer");
        // Waits up to 30 s for the second name to be listed before any tap.
        assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains(second), 30000));
        Jobs.tap(activity, first);
        Jobs.tap(activity, second);
        Jobs.tap(activity, "Next");
    }

    @Test
    public void mixesTwoFilesIntoOneAsLongAsTheLongestAndSavesIt() throws Exception {
        MainActivity.appStartTime = 0L;
        // 300 Hz for 5 s and 1000 Hz for 9 s, so each tone can be measured on its own in the mix.
        File low = ReverseJobTest.make(new File(ReverseJobTest.music(), "low.mp3"), "sine=f=300:d=5");
        File high = ReverseJobTest.make(new File(ReverseJobTest.music(), "high.mp3"), "sine=f=1000:d=9");
        Application app = ApplicationProvider.getApplicationContext();
        // Granted on the shadow before launch, so the app's permission checks for reading audio
        // and video pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        MediaDurations.install(app);
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                pickForTheMixer(activity, "low", "high");
                // If the mix screen was not reached, the message lists the screen's texts.
                assertEquals(Screen.texts(activity).toString(), "mixAudioFragment", Screen.destination(activity));
                // Save mixes; once the mix has succeeded the saved screen takes the mixed file.
                Screen.click(activity, "Save");
                Jobs.saveOnSavedScreen(activity);
            });
        }
        File mixed = Jobs.saved("mixed_audio_", ".mp3");
        // The longer input is 9 s, so the mix must last 9000 ms, within 200 ms.
        assertEquals(9000, MediaDurations.millis(mixed), 200);
        // Both bands must stay above −35 dB: below 500 Hz for the 300 Hz tone and above 700 Hz for
        // the 1000 Hz tone. This shows both inputs are in the mix.
        assertTrue(LRSplitterJobTest.band(mixed, "lowpass=f=500") > -35);
        assertTrue(LRSplitterJobTest.band(mixed, "highpass=f=700") > -35);
    }

    @Test
    public void theVolumeOfAPickIsChangedTwice() throws Exception {
        MainActivity.appStartTime = 0L;
        // The pickers keep their lists for the process's life: this test starts and ends with an empty cache.
        SelectionViewModel.instance = null;
        ReverseJobTest.make(new File(ReverseJobTest.music(), "bass.mp3"), "sine=f=300:d=3");
        ReverseJobTest.make(new File(ReverseJobTest.music(), "treble.mp3"), "sine=f=1000:d=3");
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        MediaDurations.install(app);
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                pickForTheMixer(activity, "bass", "treble");
                // Each Done runs the change under the progress dialog; the dialogs reuse their views.
                for (int i = 0; i < 2; i++) {
                    Jobs.tap(activity, "Volume");
                    Screen.click(activity, "Done");
                    // Waits up to 20 s for Done to leave the screen before the next round.
                    assertTrue(Screen.idleUntil(() -> !Screen.texts(activity).contains("Done"), 20000));
                    Screen.idle(2000);
                }
            });
        }
        SelectionViewModel.instance = null;
        // length() of a missing file is 0, so this checks both that the file exists in the app's
        // external Music folder and that it is not empty.
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "volume_adjusted_audio_50.mp3").length() > 0);
    }
}
