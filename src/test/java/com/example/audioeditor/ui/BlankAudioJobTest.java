/*
 * Makes a silent file through the blank-audio screen and checks the result with ffprobe, then
 * checks the two input errors. Each test resets MainActivity's static debounce clock and navigates
 * straight to blankAudioFragment with Jobs.open. It fills the name field and the duration picker
 * and taps Save. A successful save is confirmed on the saved screen, and the output is then looked
 * up in Download/AudioEditor by its name.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.test.core.app.ActivityScenario;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.shawnlin.numberpicker.NumberPicker;

import host.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Blank audio: duration, format, sample rate and channels give a silent file; a missing name or duration its message. */
@RunWith(RobolectricTestRunner.class)
public class BlankAudioJobTest {
    @Before
    public void setUp() {
        // Zeroing the static click clock keeps the first tap here from landing in a debounce
        // window left by an earlier test.
        MainActivity.appStartTime = 0L;
    }

    @Test
    public void makesFiveSecondsOfStereoSilenceAt48k() throws Exception {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Jobs.open(activity, R.id.blankAudioFragment, null);
                ((EditText) activity.findViewById(R.id.valueInput)).setText("quiet");
                // Channel and sample rate are each picked with two taps: first the setting's
                // header, then the option.
                Screen.click(activity, "Audio Channel");
                Screen.click(activity, "Stereo");
                Screen.click(activity, "Sample Rate");
                Screen.click(activity, "48000Hz");
                ((NumberPicker) activity.findViewById(R.id.footerPicker)).setValue(5);
                // With both a name and a duration set, Save leads to the saved screen, whose own
                // Save is tapped by saveOnSavedScreen.
                Screen.click(activity, "Save");
                Jobs.saveOnSavedScreen(activity);
            });
        }
        // The lookup runs after the scenario has closed and requires exactly one quiet*.mp3 in the
        // folder.
        java.io.File out = Jobs.saved("quiet", ".mp3");
        // A picker value of 5 is 5 seconds, checked to within 0.2 s.
        assertEquals(5.0, Jobs.seconds(out), 0.2);
        // ffprobe prints the sample rate, then the channel count: 48000 Hz and 2 channels for
        // stereo.
        assertEquals("48000,2", Jobs.probe(out, "stream=sample_rate,channels"));
    }

    @Test
    public void noNameOrNoDurationShowsItsMessageAndStays() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Jobs.open(activity, R.id.blankAudioFragment, null);
                ((EditText) activity.findViewById(R.id.valueInput)).setText("");
                ((NumberPicker) activity.findViewById(R.id.footerPicker)).setValue(5);
                Screen.click(activity, "Save");
                assertEquals("Type File Name to Save", ShadowToast.getTextOfLatestToast());
                ((EditText) activity.findViewById(R.id.valueInput)).setText("quiet");
                ((NumberPicker) activity.findViewById(R.id.footerPicker)).setValue(0);
                // 700 ms puts the second Save past the 600 ms window in which the app ignores a
                // repeat tap.
                Screen.idle(700);
                Screen.click(activity, "Save");
                assertEquals("Please select a duration", ShadowToast.getTextOfLatestToast());
                Screen.idle(1000);
                // A second after the error the destination is still the blank-audio screen, so
                // nothing was saved.
                assertEquals("blankAudioFragment", Screen.destination(activity));
            });
        }
    }
}
