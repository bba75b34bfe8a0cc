/*
 * Exercises the recording editor on a 10 s sine placed in Download/AudioEditor/AudioRecorder as
 * Recording_1.mp3. The test reaches it through the recorder's Listen tab, applies 2.0x speed,
 * trims, then renames the result. Each step's output is read back through the EditAudioFragment's
 * getters and measured with Microphone.duration. The final edited.mp3 is looked up under
 * Download/AudioEditor/ExampleVoiceNotes. The order matters: the trim works on the sped-up file,
 * so its expected length derives from 5 s, not 10 s.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.test.core.app.ActivityScenario;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.recorder.editaudio.EditAudioFragment;

import host.Microphone;
import host.Screen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recording editor: opened from the Listen tab's row, speed by atempo, then trim by -ss/-to, saved by name. */
@RunWith(RobolectricTestRunner.class)
public class RecordingEditorJobTest {
    @Test
    public void speedsUpThenTrimsTheRecording() throws Exception {
        MainActivity.appStartTime = 0L;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AudioEditor/AudioRecorder");
        // The folder is created before make writes Recording_1.mp3 into it.
        dir.mkdirs();
        ReverseJobTest.make(new File(dir, "Recording_1.mp3"), "sine=d=10");
        host.MediaDurations.install(androidx.test.core.app.ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.mainRecorderFragment);
                Screen.idle(500);
                Screen.click(activity, "Listen");
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> Screen.texts(activity).contains("Recording_1"), 5000));
                // The row opens the recording in the editor.
                Screen.click(activity, "Recording_1");
                Screen.idle(500);
                assertEquals("editAudioFragment", Screen.destination(activity));
                // The editor is the nav host's primary fragment, fetched so the test can read its
                // operation, output paths and bindings directly.
                EditAudioFragment editor = (EditAudioFragment) activity.getSupportFragmentManager()
                        .findFragmentById(R.id.navigation_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
                assertTrue(Screen.texts(activity).contains("Recording_1"));
                Screen.click(activity, "Speed");
                Screen.click(activity, "2.0x");
                Screen.idle(1000);
                Screen.click(activity, "OK");
                // On timeout the message shows the screen texts, the latest toast and the speed
                // the editor holds.
                assertTrue(Screen.texts(activity) + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + editor.getSelectedSpeed(),
                        Screen.idleUntil(() -> "speed".equals(editor.getOperation()), 20000));
                try {
                    // 10 s at 2.0x gives 5.0 s, with 0.2 s allowed either way.
                    assertEquals(5.0, Microphone.duration(new File(editor.getSpeedOutputPath())), 0.2);
                } catch (Exception e) {
                    // The lambda cannot throw checked exceptions, so any failure to read the
                    // duration is rethrown as an assertion error.
                    throw new AssertionError(e);
                }
                Screen.click(activity, "Trim");
                // Set on the range slider directly; read as fractions of the 5 s sped-up clip, 0.2
                // to 0.6 spans 1 s to 3 s, which is the 2.0 s checked below.
                editor.getTrimBinding().rangeSeekBar.setValues(0.2f, 0.6f);
                Screen.idle(1000);
                editor.getTrimBinding().btnTrimDone.performClick();
                assertTrue(Screen.idleUntil(() -> "trim".equals(editor.getOperation()), 20000));
                try {
                    assertEquals(2.0, Microphone.duration(new File(editor.getTrimOutputPath())), 0.2);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                // Done (not the play button) asks for a name; the dialog's Done files the edit as a voice note.
                Screen.click(activity, "Done");
                Screen.idle(500);
                // The name typed into the rename binding's input becomes the file name edited.mp3.
                editor.getRenameBinding().nameInput.setText("edited");
                // This second "Done" is the dialog's button, which saves under the typed name.
                Screen.click(activity, "Done");
                Screen.idle(2000);
            });
        }
        File edited = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AudioEditor/ExampleVoiceNotes/edited.mp3");
        // The saved file keeps the trimmed 2.0 s length.
        assertEquals(2.0, Microphone.duration(edited), 0.2);
    }
}
