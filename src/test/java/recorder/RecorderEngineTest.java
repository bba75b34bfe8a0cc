/*
 * Drives AudioRecorder in real time against the host Microphone fed with a 440 Hz sine. One test
 * records three seconds and checks the file's duration, the loudest amplitude the callback
 * reported and that no intermediate WAV is left. The other pauses for one of three seconds and
 * expects two seconds of audio.
 */
package recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import com.example.audioeditor.ui.fragments.home.recorder.recorder.AudioRecorder;

import host.Microphone;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The recorder's engine on the host's microphone: what it hears ends up, encoded, in the file. */
@RunWith(RobolectricTestRunner.class)
public class RecorderEngineTest {
    @After
    public void micOff() {
        // Runs after each test, so one test's sine feed does not carry over into the next.
        Microphone.off();
    }

    @Test
    public void recordsThreeSecondsOfTheMicrophoneToMp3() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Microphone.feedSine(440, AudioRecorder.SAMPLE_RATE);
        AtomicInteger peak = new AtomicInteger();
        AudioRecorder recorder = new AudioRecorder(a -> {
            // Keeps the largest amplitude seen so far. An AtomicInteger lets the lambda change a
            // value captured from the method, and keeps each update atomic.
            peak.accumulateAndGet(a, Math::max);
            // The callback is a Kotlin function returning Unit, so Java code must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        File out = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Recording_test.mp3");
        recorder.start(out, "128k");
        // Recording runs on wall-clock time, so the test sleeps for the length it expects to hear.
        Thread.sleep(3000);
        assertTrue(recorder.stop());
        // The 0.35 s tolerance absorbs the delay in starting and stopping around the sleep.
        assertEquals(3.0, Microphone.duration(out), 0.35);
        assertTrue("amplitudes reach the waveform", peak.get() > 10000);
        assertFalse("the intermediate WAV is gone", new File(out.getParentFile(), "Recording_test.rec.wav").exists());
    }

    @Test
    public void pausedTimeIsNotRecorded() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Microphone.feedSine(440, AudioRecorder.SAMPLE_RATE);
        AudioRecorder recorder = new AudioRecorder(a -> kotlin.Unit.INSTANCE);
        File out = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Recording_pause.wav");
        recorder.start(out, "128k");
        Thread.sleep(1000);
        recorder.pause();
        Thread.sleep(1000);
        recorder.resume();
        Thread.sleep(1000);
        assertTrue(recorder.stop());
        // Three seconds of wall time minus the one second paused leaves 2.0 s.
        assertEquals(2.0, Microphone.duration(out), 0.35);
    }
}
