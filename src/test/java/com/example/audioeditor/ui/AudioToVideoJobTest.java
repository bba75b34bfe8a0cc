/*
 * Robolectric tests for the Audio to video flow: an audio reaches the audioToVideo screen, the Add
 * image button opens the image picker, and a picked image returns to audioToVideo.
 * pickAudioAndImage and openHolidayFromAudioToVideo script these routes. Each is called inside
 * onActivity after the test writes media files with ReverseJobTest.make and picture. The final
 * test saves the result and inspects the written mp4 with ffprobe through probe. current, which
 * returns the fragment the navigation host shows, is also used by AudioPickerTest.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.core.os.BundleKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import app.audio.model2.AudioModel;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.audio_to_video.AudioToVideo;

import host.MediaDurations;
import host.Screen;

import java.io.File;
import java.nio.charset.StandardCharsets;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Image picker and Audio to video: an audio from the audio picker and an image from the image picker make an mp4. */
@RunWith(RobolectricTestRunner.class)
public class AudioToVideoJobTest {
    @Before
    public void setUp() {
        MainActivity.appStartTime = 0L;
        // The pickers keep their lists for the process's life; each test starts with an empty cache.
        app.viewmodel2.SelectionViewModel.instance = null;
    }

    /**
     * Writes the image into Pictures/Holiday under external storage, so the image picker's Folders
     * tab lists a Holiday folder. It returns the file ReverseJobTest.make produced, whose absolute
     * path aFolderImageReachesAudioToVideo compares with the screen's image path. mkdirs just
     * returns false when the folder already exists.
     */
    static File picture(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Holiday");
        dir.mkdirs();
        return ReverseJobTest.make(new File(dir, name), "color=c=red:s=320x240:d=0.04");
    }

    /** Audio picker (feature 9) -> Audio to video -> Add image -> the image picker's tab -> back on Audio to video. */
    static void pickAudioAndImage(MainActivity activity, String audio, boolean byFolder, String image) {
        Screen.idle(500);
        // With byFolder set, the audio comes from the audio picker opened with feature 9 and the
        // image from the Holiday folder. Otherwise the audio is handed straight to audioToVideo
        // and the image comes from the picker's first tab.
        if (byFolder) {
            Screen.nav(activity).navigate(R.id.audioSelectionFragment, BundleKt.bundleOf(new Pair<>("selected_feature", 9)));
            assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains(audio), 30000));
            Screen.click(activity, audio);
        } else {
            // As the audio picker hands it on.
            AudioModel model = ReverseJobTest.model(new File(ReverseJobTest.music(), audio + ".mp3"));
            // The model is set as the activity's primary loader and also passed as the audio_path
            // argument, the way the audio picker hands it on.
            activity.setPrimaryLoader(model);
            Screen.nav(activity).navigate(R.id.audioToVideo, BundleKt.bundleOf(new Pair<>("audio_path", model)));
        }
        // The destination label is the failure message, so a timeout shows which screen was
        // reached instead.
        assertTrue(Screen.destination(activity), Screen.idleUntil(() -> Screen.destination(activity).equals("audioToVideo"), 5000));
        // The fixed 2.5 s pause lets audioToVideo settle before Add image is tapped.
        Screen.idle(2500);
        Screen.click(activity, "Add image");
        assertTrue(Screen.destination(activity), Screen.idleUntil(() -> Screen.destination(activity).equals("imageSelectionFragment"), 5000));
        if (byFolder) {
            Screen.click(activity, "Folders");
            assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("Holiday"), 30000));
            Screen.click(activity, "Holiday");
        }
        // The image name must appear either in the Holiday folder (byFolder) or in the picker's
        // first tab. The 30 s allowance covers the MediaStore load.
        assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains(image), 30000));
        Screen.click(activity, image);
        // Picking the image leaves the image picker and returns to audioToVideo. The last idle
        // gives the screen time to take the image.
        assertTrue(Screen.destination(activity), Screen.idleUntil(() -> Screen.destination(activity).equals("audioToVideo"), 5000));
        Screen.idle(1000);
    }

    /**
     * Runs the ffprobe executable, which must be on the PATH or start throws. csv=p=0 prints bare
     * values, one per line, with no section names. Merging stderr into stdout puts any probe error
     * into the returned text, so a string comparison against it fails. All output is read before
     * waitFor, so a full pipe cannot stall the child process.
     */
    static String probe(File f, String entries) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                f.getAbsolutePath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        p.waitFor();
        return out;
    }

    @Test
    public void aFolderImageReachesAudioToVideo() throws Exception {
        ReverseJobTest.make(new File(ReverseJobTest.music(), "song.mp3"), "sine=d=5");
        File cover = picture("beach.png");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                // Goes through the audio picker and the Holiday folder, using song.mp3 and
                // beach.png written just above.
                pickAudioAndImage(activity, "song", true, "beach");
                AudioToVideo screen = (AudioToVideo) current(activity);
                // The image path held by the screen must be the exact file picture wrote, not only
                // a file with the same name.
                assertEquals(cover.getAbsolutePath(), screen.getImagePath());
                assertTrue(screen.getAudioPath().endsWith("song.mp3"));
            });
        }
    }

    /** Audio to video with tone.mp3 -> Add image -> the image picker lists pic -> Folders -> Holiday lists pic. */
    static void openHolidayFromAudioToVideo(MainActivity activity) {
                // Skips the audio picker by building the model for tone.mp3 directly. The caller
                // must already have written that file under Music.
                AudioModel model = ReverseJobTest.model(new File(ReverseJobTest.music(), "tone.mp3"));
                activity.setPrimaryLoader(model);
                Jobs.open(activity, R.id.audioToVideo, BundleKt.bundleOf(new Pair<>("audio_path", model)));
                Screen.idle(2000);
                Screen.click(activity, "Add image");
                // The first tab of the image picker must list pic before Folders is tried, so both
                // tabs are checked in turn.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("pic"), 30000));
                Screen.click(activity, "Folders");
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("Holiday"), 30000));
                Screen.click(activity, "Holiday");
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("pic"), 30000));
    }

    @Test
    public void bothTabsOfTheImagePickerListThePictureWithNoUncaughtException() throws Exception {
        ReverseJobTest.make(new File(ReverseJobTest.music(), "tone.mp3"), "sine=d=5");
        picture("pic.png");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        // On a device an exception that no one catches on a worker thread ends the app.
        java.util.List<Throwable> uncaught = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                openHolidayFromAudioToVideo(activity);
            });
        } finally {
            // Restored in finally, so a failing test does not leave the collecting handler
            // installed for later tests.
            Thread.setDefaultUncaughtExceptionHandler(null);
        }
        // Comparing with "[]" makes a failure print every collected throwable.
        assertEquals("[]", uncaught.toString());
    }

    @Test
    public void aSearchInAnImageFolderThatMatchesNothingLeavesNoSpinner() throws Exception {
        ReverseJobTest.make(new File(ReverseJobTest.music(), "tone.mp3"), "sine=d=5");
        picture("pic.png");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                openHolidayFromAudioToVideo(activity);
                ((android.widget.EditText) activity.findViewById(R.id.searchEt)).setText("zzz");
                // Three seconds for the filtered search to finish; afterwards the loading view
                // must be hidden even though "zzz" matches nothing in Holiday.
                Screen.idle(3000);
                assertEquals(android.view.View.GONE, activity.findViewById(R.id.loadingView).getVisibility());
            });
        }
    }

    static androidx.fragment.app.Fragment current(MainActivity activity) {
        // The navigation host's child fragment manager marks the shown destination as its primary
        // navigation fragment. This returns that fragment, or throws if the activity has no
        // navigation_fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void theAudioAndThePickedImageBecomeAnMp4() throws Exception {
        ReverseJobTest.make(new File(ReverseJobTest.music(), "tone.mp3"), "sine=d=6");
        picture("sunset.png");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                // Uses the direct route, so the audio is tone.mp3 and the image comes from the
                // first tab of the picker.
                pickAudioAndImage(activity, "tone", false, "sunset");
                Screen.click(activity, "Save");
                Screen.click(activity, "OK");
                // Saving can take up to 60 s to reach savedScreenFragment, because the mp4 is
                // actually encoded.
                assertTrue(Screen.texts(activity).toString(),
                        Screen.idleUntil(() -> Screen.destination(activity).equals("savedScreenFragment"), 60000));
            });
        }
        // The output is sought in the app's external Music folder, matching files named
        // audio_to_video_*.mp4. Exactly one must exist.
        File[] out = ApplicationProvider.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                .listFiles((d, n) -> n.startsWith("audio_to_video_") && n.endsWith(".mp4"));
        assertEquals(1, out.length);
        // ffprobe lists one codec per stream in stream order, so this expects an mpeg4 video
        // stream followed by an aac audio stream and nothing else.
        assertEquals("mpeg4\naac", probe(out[0], "stream=codec_name"));
        double seconds = Double.parseDouble(probe(out[0], "format=duration"));
        // The tone was made with d=6, so the window from 5.5 to 6.6 s checks that the video lasts
        // as long as the audio.
        assertTrue(String.valueOf(seconds), seconds > 5.5 && seconds < 6.6);
    }
}
