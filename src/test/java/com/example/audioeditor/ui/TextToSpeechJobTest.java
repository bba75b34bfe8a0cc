/*
 * Covers the text-to-audio screen, opened by navigating to its destination. One test types a
 * sentence into the etText field and waits for the screen fragment to report ready. It then saves
 * through the rename dialog and checks that the saved mp3 is non-empty, longer than 1.5 s and not
 * near silent. The other test checks the empty-text toast and the 2000-character cap.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.test.core.app.ActivityScenario;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;
import com.example.audioeditor.ui.fragments.home.text_to_audio.TextToAudioFragment;

import host.Screen;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Text to speech (behind the premium lock: started at its destination): typed text is spoken into a file and saved. */
@RunWith(RobolectricTestRunner.class)
public class TextToSpeechJobTest {
    @Before
    public void setUp() {
        // Zeroed before every test's launch so each test starts from the same value.
        MainActivity.appStartTime = 0L;
    }

    /**
     * Idles before and after navigating so the launch and the destination's layout settle before
     * any field is looked up.
     */
    static void open(MainActivity activity) {
        Screen.idle(500);
        Screen.nav(activity).navigate(R.id.telroLixFragment);
        Screen.idle(1000);
    }

    /** The shown field with this id, in the activity's window or a dialog's. */
    static EditText field(MainActivity activity, int id) {
        // Searches every window root, not just the activity's, because the field may sit in a
        // dialog. The first shown match wins, and a hidden view with the same id is skipped.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String window : windows.getViewRootNames()) {
            android.view.View root = windows.getRootView(window);
            android.view.View v = root == null ? null : root.findViewById(id);
            if (v != null && v.isShown()) return (EditText) v;
        }
        throw new AssertionError("no field " + id);
    }

    @Test
    public void typedTextIsSpokenAndSaved() throws Exception {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                open(activity);
                field(activity, R.id.etText).setText("Hello, this is the audio editor speaking.");
                // The screen is the navigation host's primary child fragment, the one currently
                // shown in it.
                TextToAudioFragment screen = (TextToAudioFragment) activity.getSupportFragmentManager()
                        .findFragmentById(R.id.navigation_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
                // espeak-ng speaks the text into the file the screen then plays; Save waits for it.
                assertTrue(Screen.idleUntil(screen::isReady, 20000));
                Screen.click(activity, "Save");
                assertTrue(ShadowToast.getTextOfLatestToast(), Screen.texts(activity).contains("Rename"));
                // OK with the name the dialog suggests, as most users keep it.
                Jobs.confirmAndSave(activity);
            });
        }
        File out = Jobs.saved("audio_editor_", ".mp3");
        assertTrue(out.getPath(), out.length() > 0);
        // The container duration comes back as text and is parsed as seconds.
        double seconds = Double.parseDouble(AudioToVideoJobTest.probe(out, "format=duration"));
        assertTrue(String.valueOf(seconds), seconds > 1.5);
        // A mean volume above -40 dB shows that spoken audio was written rather than near silence.
        assertTrue(ReverseJobTest.meanVolume(out, false) > -40);
    }

    @Test
    public void emptyTextAndTheCharacterLimitGiveTheirMessages() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                open(activity);
                Screen.click(activity, "Save");
                assertEquals("Please add text to generate audio", ShadowToast.getTextOfLatestToast());
                // This builds 2100 'a' characters: new char[2100] is all '\0', and each is
                // replaced by 'a'. The field keeps 2000 of them, and its counter reads 2000/2000.
                field(activity, R.id.etText).setText(new String(new char[2100]).replace('\0', 'a'));
                Screen.idle(200);
                assertEquals(2000, field(activity, R.id.etText).getText().length());
                assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("2000/2000"));
            });
        }
    }
}
