/*
 * Robolectric tests for the video picker. setUp writes Movies/clip.mp4 before each test, so the
 * picker's first tab and its Movies folder both list clip. The first test opens the picker with
 * selected_feature 6, picks clip and reads the video_obj argument of the destination it lands on.
 * The second test searches inside the Movies folder for a name that matches nothing and checks the
 * loading view ends hidden.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.core.os.BundleKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import app.video.model.ImageAlbum;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;

import host.MediaDurations;
import host.Screen;

import java.io.File;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video picker: a video MediaStore lists opens Video to audio with it as video_obj. */
@RunWith(RobolectricTestRunner.class)
public class VideoPickerJobTest {
    /**
     * Set by setUp before each test. aPickedVideoOpensVideoToAudio compares its absolute path with
     * the path of the picked video.
     */
    private File clip;

    @Before
    public void setUp() throws Exception {
        MainActivity.appStartTime = 0L;
        // The pickers keep their lists for the process's life; each test starts with an empty cache.
        app.viewmodel2.SelectionViewModel.instance = null;
        File dir = new File(Environment.getExternalStorageDirectory(), "Movies");
        dir.mkdirs();
        // The clip is written after the caches are cleared and before MediaDurations.install, so
        // it exists when the picker first loads.
        clip = ReverseJobTest.make(new File(dir, "clip.mp4"), "testsrc=d=3:s=320x240[out0];sine=d=3[out1]");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void aPickedVideoOpensVideoToAudio() throws Exception {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.videoSelectionFragment, BundleKt.bundleOf(new Pair<>("selected_feature", 6)));
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("clip"), 30000));
                Screen.click(activity, "clip");
                // The destination label is the failure message, so a timeout shows where the tap
                // led instead.
                assertTrue(Screen.destination(activity), Screen.idleUntil(() -> Screen.destination(activity).equals("pelroLinFragment"), 5000));
                // The picked video travels as the video_obj parcelable argument of the new back
                // stack entry. Its path must equal the file setUp wrote.
                ImageAlbum video = Screen.nav(activity).getCurrentBackStackEntry().getArguments().getParcelable("video_obj");
                assertEquals(clip.getAbsolutePath(), video.getPath());
            });
        }
    }

    @Test
    public void aSearchInAVideoFolderThatMatchesNothingLeavesNoSpinner() throws Exception {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.videoSelectionFragment, BundleKt.bundleOf(new Pair<>("selected_feature", 6)));
                Screen.idle(1000);
                Screen.click(activity, "Folders");
                // The Movies folder is listed because setUp put clip.mp4 there. The next wait
                // confirms the folder's own list shows clip before the search runs.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("Movies"), 30000));
                Screen.click(activity, "Movies");
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("clip"), 30000));
                ((android.widget.EditText) activity.findViewById(R.id.searchField)).setText("zzz");
                Screen.idle(3000);
                // After a search that matches nothing, the loading view must end GONE rather than
                // left spinning over an empty list.
                assertEquals(android.view.View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
            });
        }
    }
}
