/*
 * Robolectric tests that drive MainActivity through the audio picker and check where each tap
 * leads. They read the current destination's label and the visible texts through the Screen
 * helpers. Each test first writes audio files under the Music folder with ReverseJobTest.make. It
 * then launches the activity and runs every step on the activity's thread inside onActivity,
 * idling between taps so navigation and loading can settle. setUp clears the picker's shared
 * SelectionViewModel instance and grants media read permissions before any launch.
 * openTheTrimPickersFoldersTab is the common route for the two Folders-tab tests.
 */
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
import com.example.audioeditor.ui.fragments.file_selection.audio_selection.folders_selection.AudioFoldersSelectionFragment;

import host.MediaDurations;
import host.Screen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The audio picker: a home tile opens it with the tool's feature code, a picked file opens the tool with it. */
@RunWith(RobolectricTestRunner.class)
public class AudioPickerTest {
    @org.junit.Before
    public void setUp() {
        MainActivity.appStartTime = 0L;
        // The pickers keep their lists for the process's life; each test starts with an empty cache.
        app.viewmodel2.SelectionViewModel.instance = null;
        Application app = ApplicationProvider.getApplicationContext();
        // Robolectric grants these runtime permissions up front, so the picker can read audio and
        // video from the first launch without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        MediaDurations.install(app);
    }

    @Test
    public void theTrimTilePicksAFileFromMediaStoreIntoTheTrimScreen() throws Exception {
        // The 12-second tone is long enough to pass the picker's duration check, so tapping it
        // must leave the picker.
        ReverseJobTest.make(new File(ReverseJobTest.music(), "tone.mp3"), "sine=d=12");
        // The picker refuses files whose duration is 10 ms or less.
        ReverseJobTest.make(new File(ReverseJobTest.music(), "blip.wav"), "sine=d=0.005");
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(a -> {
                // A short idle lets the launched activity finish its start-up before the test
                // navigates it to home.
                Screen.idle(500);
                Screen.nav(a).navigate(R.id.homeScreenFragment);
                Screen.idle(700);
                Screen.click(a, "Trim Audio");
                Screen.idle(700);
                assertEquals("audioSelectionFragment", Screen.destination(a));
                // idleUntil polls for up to 30 s while the picker loads from MediaStore. The
                // visible texts are the failure message, so a miss shows what was listed instead.
                assertTrue(Screen.texts(a).toString(), Screen.idleUntil(() -> Screen.texts(a).contains("tone"), 30000));
                Screen.click(a, "blip");
                Screen.idle(700);
                // The destination is unchanged after tapping blip, so the rejected file did not
                // navigate anywhere. The toast on the next line is the only feedback.
                assertEquals("audioSelectionFragment", Screen.destination(a));
                assertEquals("Audio Duration too small.", ShadowToast.getTextOfLatestToast());
                Screen.click(a, "tone");
                Screen.idle(700);
                // The valid pick replaces the picker with the trim screen, which then shows the
                // file's name.
                assertEquals("trimAudioFragment", Screen.destination(a));
                assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("tone"));
                // Back from the tool skips the picker, which the pick popped.
                Screen.nav(a).popBackStack();
                Screen.idle(300);
                // Landing on home rather than the picker shows the pick removed the picker from
                // the back stack.
                assertEquals("homeScreenFragment", Screen.destination(a));
            });
        }
    }

    /** Home's Trim Audio tile opens the picker; its Folders tab lists Music. */
    static void openTheTrimPickersFoldersTab(MainActivity a) {
                // Must be called from inside onActivity, because it taps views and navigates on
                // the activity's thread. It returns once the Folders tab shows Music, or fails
                // after 30 s.
                Screen.idle(500);
                Screen.nav(a).navigate(R.id.homeScreenFragment);
                Screen.idle(700);
                Screen.click(a, "Trim Audio");
                Screen.idle(700);
                Screen.click(a, "Folders");
                assertTrue(Screen.texts(a).toString(), Screen.idleUntil(() -> Screen.texts(a).contains("Music"), 30000));
    }

    @Test
    public void theFoldersTabListsMusicWhoseFileOpensTheTrimScreen() throws Exception {
        ReverseJobTest.make(new File(ReverseJobTest.music(), "tone.mp3"), "sine=d=12");
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(a -> {
                openTheTrimPickersFoldersTab(a);
                Screen.click(a, "Music");
                Screen.idle(700);
                // Tapping a folder opens a separate destination listing that folder's files, not a
                // filter on the same screen.
                assertEquals("folderAudiosSelectionFragment", Screen.destination(a));
                Screen.click(a, "tone");
                Screen.idle(700);
                assertEquals("trimAudioFragment", Screen.destination(a));
            });
        }
    }

    @Test
    public void aSearchThatMatchesNoFolderOrFileShowsTheFoldersTabsEmptyState() throws Exception {
        ReverseJobTest.make(new File(ReverseJobTest.music(), "tone.mp3"), "sine=d=12");
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(a -> {
                openTheTrimPickersFoldersTab(a);
                ((android.widget.EditText) a.findViewById(R.id.searchEditText)).setText("zzz");
                // The folders tab is a child fragment of the picker shown by the navigation host.
                // get() throws if no AudioFoldersSelectionFragment is attached, which fails the
                // test early.
                AudioFoldersSelectionFragment folders = (AudioFoldersSelectionFragment) AudioToVideoJobTest.current(a)
                        .getChildFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof AudioFoldersSelectionFragment).findFirst().get();
                // The empty state appears only when the search "zzz" matches neither the Music
                // folder nor tone. Up to 5 s is allowed for the filter to apply.
                assertTrue(Screen.idleUntil(() -> folders.getBinding().noDataLayout.getVisibility() == android.view.View.VISIBLE, 5000));
            });
        }
    }

    @Test
    public void twoPickedInAFolderComeBackToThePickerWhoseNextOpensTheMergeScreen() throws Exception {
        // Two files of different lengths give the merge picker two distinct entries, a and b,
        // inside Music.
        ReverseJobTest.make(new File(ReverseJobTest.music(), "a.mp3"), "sine=d=12");
        ReverseJobTest.make(new File(ReverseJobTest.music(), "b.mp3"), "sine=d=8");
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(a -> {
                Screen.idle(500);
                // Merge's picker (code 5), where its locked tile leads.
                Screen.nav(a).navigate(R.id.audioSelectionFragment, androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("selected_feature", 5)));
                Screen.idle(700);
                Screen.click(a, "Folders");
                assertTrue(Screen.texts(a).toString(), Screen.idleUntil(() -> Screen.texts(a).contains("Music"), 30000));
                Screen.click(a, "Music");
                Screen.idle(700);
                Screen.click(a, "a");
                Screen.idle(700);
                // Tapping both a and b inside the folder builds a selection of two. The picker
                // later reports it as 2 Selected.
                Screen.click(a, "b");
                Screen.idle(700);
                // The folder's Next returns to the picker, which keeps the picks and still takes taps.
                Screen.click(a, "Next");
                Screen.idle(3000);
                assertEquals("audioSelectionFragment", Screen.destination(a));
                // "2 Selected" confirms the picks made inside the folder screen carried back to
                // the picker's selection.
                assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("2 Selected"));
                Screen.click(a, "Next");
                Screen.idle(700);
                // The second Next, on the picker itself, is what opens the merge screen.
                assertEquals("mergeAudiosFragment", Screen.destination(a));
            });
        }
    }
}
