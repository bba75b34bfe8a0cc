/*
 * Generates a 10 s clip with ffmpeg, a test-pattern video with a sine soundtrack, and wraps it in
 * an ImageAlbum. The test opens the video-to-audio destination with that album as video_obj and
 * saves through the confirm step. It then checks that the saved mp3 lasts about 10 s and probes as
 * audio.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;

import androidx.core.os.BundleKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import app.video.model.ImageAlbum;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;

import host.MediaDurations;

import java.io.File;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video to audio: the picked video's sound over the selected range (all of it) saved as mp3. */
@RunWith(RobolectricTestRunner.class)
public class VideoToAudioJobTest {
    @Test
    public void extractsTheVideosSound() throws Exception {
        MainActivity.appStartTime = 0L;
        File video = new File(ReverseJobTest.music(), "clip.mp4");
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=10:s=160x120",
                "-f", "lavfi", "-i", "sine=d=10", "-shortest", video.getAbsolutePath()).redirectErrorStream(true).start();
        // ffmpeg's output, merged with its error stream, is the failure message, so a non-zero
        // exit stops the test before the app runs.
        assertEquals(new String(p.getInputStream().readAllBytes()), 0, p.waitFor());
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        ImageAlbum album = new ImageAlbum(1, video, "clip", video.getAbsolutePath(), MediaDurations.millis(video),
                video.length(), "mp4", "", null);
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Jobs.open(activity, R.id.pelroLinFragment, BundleKt.bundleOf(new Pair<>("video_obj", album)));
                host.Screen.click(activity, "Save");
                Jobs.confirmAndSave(activity);
            });
        }
        File out = Jobs.saved("audio_editor_", ".mp3");
        // Both generated inputs last 10 s and -shortest ends at the shorter one, so 10 s is
        // expected, within 0.3 s.
        assertEquals(10.0, Jobs.seconds(out), 0.3);
        assertEquals("audio", Jobs.probe(out, "stream=codec_type"));
    }
}
