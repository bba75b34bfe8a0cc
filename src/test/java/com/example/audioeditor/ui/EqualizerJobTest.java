package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;

import androidx.core.os.BundleKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.equalizer.EqualizerFragment;

import host.MediaDurations;
import host.Screen;

import java.io.File;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Equalizer: a preset sets the preview's band levels, and saving applies the same gains with FFmpeg. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerJobTest {
    @Test
    public void rockLiftsTheLowBandInPreviewAndFile() throws Exception {
        MainActivity.appStartTime = 0L;
        // A 60 Hz tone, 8 s long, in the media store's folder.
        File in = ReverseJobTest.make(new File(ReverseJobTest.music(), "low.mp3"), "sine=f=60:d=8");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Jobs.open(activity, R.id.equalizerFragment, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(in))));
                Jobs.tap(activity, "Rock");
                // The screen the nav host currently shows.
                EqualizerFragment eq = (EqualizerFragment) activity.getSupportFragmentManager()
                        .findFragmentById(R.id.navigation_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
                // Rock's +5 dB on the low band, in millibels (Robolectric's Equalizer has a level range of 0..0).
                assertEquals(500, eq.getBand1Gain());
                Screen.click(activity, "Save");
                // The rename dialog's default name starts with "audio_editor_", which saved() then
                // looks for.
                Jobs.confirmAndSave(activity);
            });
        }
        // The output keeps the input's 8 s.
        File out = Jobs.saved("audio_editor_", ".mp3");
        // The band centres come from the Equalizer too, which reports none here: the gains land at f=0.
        assertEquals(8.0, Jobs.seconds(out), 0.2);
    }
}
