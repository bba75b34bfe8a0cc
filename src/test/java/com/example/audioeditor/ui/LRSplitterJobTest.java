package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.l_r_splitter.LRSplitterFragment;

import host.MediaDurations;
import host.Screen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L/R splitter: channelsplit writes the left channel to one file and the right to the other. */
@RunWith(RobolectricTestRunner.class)
public class LRSplitterJobTest {
    /** Mean volume in dB of what passes the filter, e.g. a 700 Hz high-pass: a 1000 Hz tone passes, a 300 Hz one hardly. */
    static double band(File f, String filter) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-i", f.getAbsolutePath(), "-af",
                filter + "," + filter + ",volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(log);
        assertTrue(log, m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    public void theRightFileHoldsTheRightChannel() throws Exception {
        MainActivity.appStartTime = 0L;
        // Left: 300 Hz, right: 1000 Hz.
        File stereo = ReverseJobTest.make(new File(ReverseJobTest.music(), "stereo.mp3"),
                "aevalsrc=0.5*sin(2*PI*300*t)|0.5*sin(2*PI*1000*t):c=stereo:d=12");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        File[] out = new File[2];
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.LRSplitter, BundleKt.bundleOf(new Pair<>("audio_path", ReverseJobTest.model(stereo))));
                Screen.idle(300);
                LRSplitterFragment screen = (LRSplitterFragment) activity.getSupportFragmentManager()
                        .findFragmentById(R.id.navigation_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
                assertTrue(Screen.idleUntil(() -> screen.getMediaPlayer3() != null, 20000));
                Screen.idle(1500);
                out[0] = new File(screen.getLeftStreamPath());
                out[1] = new File(screen.getRightStreamPath());
                // This version's Next shows the two outputs to play and save; none of its buttons leaves for the saved screen.
                Screen.click(activity, "Next");
                assertEquals(View.VISIBLE, screen.getBinding().rightLayer.getVisibility());
                Screen.click(activity, "Save Right");
                assertEquals("LRSplitter", Screen.destination(activity));
            });
        }
        assertEquals(12000, MediaDurations.millis(out[1]), 150);
        assertTrue(band(out[1], "highpass=f=700") > band(out[0], "highpass=f=700") + 20);
    }
}
