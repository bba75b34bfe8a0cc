/*
 * Drives the merge flow from its picker. Two fixtures are created, picked in order under feature
 * code 5, merged on the merge screen once it is prepared, and saved through the saved screen. The
 * checks read the length of the output whose name starts with audio_editor_, and in the first test
 * they also check that a quiet part and a loud part are both there.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.os.BundleKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.merge_audios.MergeAudiosFragment;

import host.MediaDurations;
import host.Screen;

import java.io.File;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Merge (behind the premium lock, so from its picker): the files picked are joined in order and saved. */
@RunWith(RobolectricTestRunner.class)
public class MergeJobTest {
    @Test
    public void joinsTheQuietFileThenTheLoudOneAndSavesIt() throws Exception {
        MainActivity.appStartTime = 0L;
        // 6 s at a factor of 0.05, about −26 dB, then 7 s at full level.
        ReverseJobTest.make(new File(ReverseJobTest.music(), "quiet.mp3"), "sine=f=440:d=6,volume=0.05");
        ReverseJobTest.make(new File(ReverseJobTest.music(), "loud.mp3"), "sine=f=440:d=7");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                // Merge's picker (feature code 5) selects several files; its Next opens the merge screen.
                Screen.nav(activity).navigate(R.id.audioSelectionFragment, BundleKt.bundleOf(new Pair<>("selected_feature", 5)));
                // Waits up to 30 s for "loud" to be listed, so both fixtures are shown before the
                // taps that select them.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("loud"), 30000));
                // The tap order sets the merge order: quiet first, then loud.
                Jobs.tap(activity, "quiet");
                Jobs.tap(activity, "loud");
                Screen.click(activity, "Next");
                assertEquals("mergeAudiosFragment", Screen.destination(activity));
                MergeAudiosFragment screen = (MergeAudiosFragment) activity.getSupportFragmentManager()
                        .findFragmentById(R.id.navigation_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
                // Save is pressed only once the screen reports isPrepared, waiting up to 20 s.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(screen::isPrepared, 20000));
                Screen.idle(700);
                Screen.click(activity, "Save");
                Jobs.saveOnSavedScreen(activity);
            });
        }
        File merged = Jobs.saved("audio_editor_", ".mp3");
        // 6 s + 7 s = 13000 ms, within 200 ms.
        assertEquals(13000, MediaDurations.millis(merged), 200);
        // ReverseJobTest.meanVolume's true reading must exceed its false one by over 15 dB, which
        // the roughly 26 dB gap between the fixtures allows.
        assertTrue(ReverseJobTest.meanVolume(merged, false) + 15 < ReverseJobTest.meanVolume(merged, true));
    }

    @Test
    public void aClipOfTwoSecondsIsMergedWithoutFades() throws Exception {
        MainActivity.appStartTime = 0L;
        // The pickers keep their lists for the process's life: this test starts and ends with an empty cache.
        app.viewmodel2.SelectionViewModel.instance = null;
        // 6 s and 2 s fixtures at the same level, so only the joined length is checked.
        ReverseJobTest.make(new File(ReverseJobTest.music(), "long.mp3"), "sine=f=440:d=6");
        ReverseJobTest.make(new File(ReverseJobTest.music(), "short.mp3"), "sine=f=440:d=2");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Jobs.open(activity, R.id.audioSelectionFragment, BundleKt.bundleOf(new Pair<>("selected_feature", 5)));
                // Waits for "short", so both fixtures are listed before they are tapped.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("short"), 30000));
                Jobs.tap(activity, "long");
                Jobs.tap(activity, "short");
                Screen.click(activity, "Next");
                MergeAudiosFragment screen = (MergeAudiosFragment) AudioToVideoJobTest.current(activity);
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(screen::isPrepared, 20000));
                Screen.idle(700);
                Screen.click(activity, "Save");
                Jobs.saveOnSavedScreen(activity);
            });
        }
        // Cleared before the assertion, so the cache ends empty even when the check fails.
        app.viewmodel2.SelectionViewModel.instance = null;
        // 6 s + 2 s = 8000 ms, within 200 ms, so the two-second clip keeps its full length in the
        // merge.
        assertEquals(8000, MediaDurations.millis(Jobs.saved("audio_editor_", ".mp3")), 200);
    }
}
