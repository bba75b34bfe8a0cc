/*
 * Exercises the library tab against real files written under Download/AudioEditor by
 * ReverseJobTest.make. Each test seeds its files, installs MediaDurations and launches
 * MainActivity. It goes to home so the bottom bar is present, opens Library and waits for rows by
 * title, where a row's title is the file name without its extension. Renaming, deleting, searching
 * and playback are driven through views and screen texts, and audioList reaches through the nested
 * fragments to the options sheet's binding. The fifth test instead makes an output through the
 * valroRex destination, then follows the saved screen to Library and back to Home.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.SeekBar;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.library.LibraryFragment;
import com.example.audioeditor.ui.fragments.library.audioslist.AudioListFragment;

import host.MediaDurations;
import host.Screen;

import java.io.File;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library tab: the saved outputs under Download/AudioEditor, listed, renamed, played. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobTest {
    @Before
    public void setUp() {
        // Reset so the first tap of each test is not swallowed by a debounce window carried over
        // from an earlier test.
        MainActivity.appStartTime = 0L;
    }

    /**
     * The folder is created first so the file can be written into a fresh Download tree; lavfi is
     * the generator given to make, such as sine=d=3 for three seconds of tone.
     */
    static File saved(String name, String lavfi) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AudioEditor");
        dir.mkdirs();
        return ReverseJobTest.make(new File(dir, name), lavfi);
    }

    /** Home, where the bottom bar shows. */
    static void home(MainActivity activity) {
        // Home is the entry point to the bottom bar, whose Library tab every test here taps next.
        Screen.idle(500);
        Screen.nav(activity).navigate(R.id.homeScreenFragment);
        Screen.idle(300);
    }

    static AudioListFragment audioList(MainActivity activity) {
        // The fragment in navigation_fragment holds the navigation; its primary navigation
        // fragment is the current destination, which the cast requires to be LibraryFragment.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment);
        LibraryFragment library = (LibraryFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The list is one of LibraryFragment's children, found by type; the first
        // AudioListFragment found is returned.
        for (Fragment f : library.getChildFragmentManager().getFragments()) {
            if (f instanceof AudioListFragment) return (AudioListFragment) f;
        }
        // Reached only when the library shows no list fragment, so the test fails here.
        throw new AssertionError("no audio list");
    }

    /** Library tab, the row's options sheet, Rename: Android is asked for write access, then the file is renamed. */
    @Test
    public void listsTheSavedAudioAndRenamesItThroughItsOptionsSheet() throws Exception {
        // One file is seeded, so the first menu button found later belongs to its row.
        File tone = saved("tone.mp3", "sine=d=3");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                home(activity);
                Screen.click(activity, "Library");
                // The row's title drops .mp3, so tone.mp3 shows as "tone"; rows may appear only
                // after loading, hence the wait of up to 5 s.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("tone"), 5000));
                activity.findViewById(R.id.ibMenu_libItem).performClick();
                Screen.idle(300);
                Screen.click(activity, "Rename");
                AudioListFragment list = audioList(activity);
                // The space typed here shows up as an underscore, both in the row title and in the
                // file name checked after the scenario.
                list.getSettingsBinding().nameInput.setText("my tone");
                list.getSettingsBinding().confirmText.performClick();
                Screen.idle(500);
                assertTrue(Screen.idleUntil(() -> Screen.texts(activity).contains("my_tone"), 5000));
            });
        }
        // After the scenario has closed, the old file must be gone and my_tone.mp3 must sit beside
        // it in the same folder.
        assertFalse(tone.exists());
        assertTrue(new File(tone.getParentFile(), "my_tone.mp3").exists());
    }

    /** The options sheet's Delete asks Android to delete the file; once it has, the row goes. */
    @Test
    public void deletesTheSavedAudioOnceAndroidAllows() throws Exception {
        File tone = saved("old.mp3", "sine=d=3");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                home(activity);
                Screen.click(activity, "Library");
                assertTrue(Screen.idleUntil(() -> Screen.texts(activity).contains("old"), 5000));
                activity.findViewById(R.id.ibMenu_libItem).performClick();
                Screen.idle(300);
                // Delete opens a confirmation; its "Delete file" carries out the delete.
                Screen.click(activity, "Delete");
                Screen.idle(300);
                Screen.click(activity, "Delete file");
                Screen.idle(500);
                // The row disappears only once the delete has gone through, so the test waits for
                // "old" to leave the screen texts.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> !Screen.texts(activity).contains("old"), 5000));
            });
        }
        // The file itself is gone from disk as well as from the list.
        assertFalse(tone.exists());
    }

    /** The toolbar's search keeps the rows whose title holds the typed text. */
    @Test
    public void searchesTheList() throws Exception {
        saved("bells.mp3", "sine=d=2");
        saved("drums.mp3", "sine=d=2");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                home(activity);
                Screen.click(activity, "Library");
                assertTrue(Screen.idleUntil(() -> Screen.texts(activity).containsAll(java.util.List.of("bells", "drums")), 5000));
                // The search icon reveals the field; "dru" matches drums but not bells, so only
                // the bells row should go.
                activity.findViewById(R.id.ivSearch).performClick();
                ((android.widget.EditText) activity.findViewById(R.id.etSearch)).setText("dru");
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> !Screen.texts(activity).contains("bells"), 3000));
                assertTrue(Screen.texts(activity).contains("drums"));
            });
        }
    }

    /** A row's tap opens the audio player on that file, its its seek bar following playback. */
    @Test
    public void playsThePickedAudio() throws Exception {
        saved("song.mp3", "sine=d=4");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                home(activity);
                Screen.click(activity, "Library");
                assertTrue(Screen.idleUntil(() -> Screen.texts(activity).contains("song"), 5000));
                // Tapping the row's title opens the player for that file.
                Screen.click(activity, "song");
                assertTrue(Screen.idleUntil(() -> Screen.destination(activity).equals("libraryAudioPlayerFragment"), 5000));
                assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("song"));
                // It plays at once; the seek bar runs in percent of the duration: about 2 s into 4 s.
                Screen.idle(2000);
                SeekBar seekBar = activity.findViewById(R.id.seekBar);
                // Progress counts in percent, so 2 s into 4 s is about 50; the range from 30 to 80
                // allows for timing slack in start-up and in the updates.
                assertTrue("progress " + seekBar.getProgress(), seekBar.getProgress() >= 30 && seekBar.getProgress() <= 80);
                // Pause holds it.
                activity.findViewById(R.id.playPauseButton).performClick();
                // Progress is read right after the pause tap and must be the same one second
                // later.
                int paused = seekBar.getProgress();
                Screen.idle(1000);
                assertEquals(paused, seekBar.getProgress());
            });
        }
    }

    /** The saved screen's Save opens Library; the bottom bar's Home then shows home, and so it does after Settings. */
    @Test
    public void homeTabShowsHomeAfterTheSavedScreenOpensLibrary() throws Exception {
        // The input goes to ReverseJobTest.music(), not the library folder, because it feeds the
        // tool instead of being a saved output.
        File tone = ReverseJobTest.make(new File(ReverseJobTest.music(), "tone.mp3"), "sine=d=3");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.homeScreenFragment);
                // Home is navigated to before the tool, so it sits beneath the tool in the
                // navigation.
                Screen.nav(activity).navigate(R.id.valroRex, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(tone))));
                Screen.idle(700);
                // Reverse starts the job, which may take up to 20 s to reach the saved screen.
                Screen.click(activity, "Reverse");
                assertTrue(Screen.idleUntil(() -> Screen.destination(activity).equals("savedScreenFragment"), 20000));
                Screen.idle(700);
                // The saved screen's Save leads to libraryFragment, which the next wait confirms.
                Screen.click(activity, "Save");
                assertTrue(Screen.idleUntil(() -> Screen.destination(activity).equals("libraryFragment"), 5000));
                Screen.idle(700);
                // Home is checked twice: right after Library was opened from the saved screen, and
                // again after a detour through Settings.
                Screen.click(activity, "Home");
                assertEquals("homeScreenFragment", Screen.destination(activity));
                Screen.idle(700);
                Screen.click(activity, "Settings");
                Screen.idle(700);
                Screen.click(activity, "Home");
                assertEquals("homeScreenFragment", Screen.destination(activity));
            });
        }
    }

    /** Videos tab: a saved video is listed and its tap opens the video player. */
    @Test
    public void playsThePickedVideo() throws Exception {
        // testsrc makes a 2 s video at 160x120, giving the Videos tab an mp4 to list as "clip".
        saved("clip.mp4", "testsrc=d=2:s=160x120");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                home(activity);
                Screen.click(activity, "Library");
                Screen.idle(500);
                // Videos is a second tab within Library; the audio list is shown first.
                Screen.click(activity, "Videos");
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("clip"), 5000));
                Screen.click(activity, "clip");
                // The tap opens the video player destination, which must also show the clip's
                // title.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.destination(activity).equals("libraryVideoPlayerFragment"), 5000));
                assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("clip"));
            });
        }
    }
}
