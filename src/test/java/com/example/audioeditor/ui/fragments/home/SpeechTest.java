/*
 * Exercises the audio-to-text screen, reached by navigating to its destination, with
 * host.SpeechRecognizer answering the recognition request that Record starts. The tests check that
 * heard text is shown and copied to the clipboard. They also check that a language picked from the
 * list reaches the request as its EXTRA_LANGUAGE, and that a cancelled result leaves nothing to
 * copy.
 */
package com.example.audioeditor.ui.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.speech.RecognizerIntent;

import androidx.test.core.app.ActivityScenario;

import com.example.audioeditor.MainActivity;
import host.Screen;
import host.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {
    @Test
    public void audioToTextShowsWhatTheRecognizerHeardAndCopiesIt() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                MainActivity.appStartTime = 0L; // the last click of an earlier test in this JVM
                Screen.idle(1000);
                Screen.nav(activity).navigate(com.app.resort.audio.cutter.music.editor.R.id.fragmentAudioToText);
                Screen.idle(700);
                // Record starts an activity for result, and answer returns the given text to that
                // pending request.
                Screen.click(activity, "Record");
                SpeechRecognizer.answer(activity, "hello from the recognizer");
                assertTrue(Screen.texts(activity).contains("hello from the recognizer"));
                Screen.idle(700);
                // The 700 ms idle keeps this tap past the app's 600 ms click debounce after
                // Record.
                Screen.click(activity, "Copy");
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's first item must hold exactly the recognized text.
                assertEquals("hello from the recognizer", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            });
        }
    }

    @Test
    public void aLanguagePickedFromTheListBringsBackTheMainPanelAndGoesToTheRecognizer() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                MainActivity.appStartTime = 0L;
                Screen.idle(1000);
                Screen.nav(activity).navigate(com.app.resort.audio.cutter.music.editor.R.id.fragmentAudioToText);
                Screen.idle(700);
                Screen.click(activity, "Language");
                Screen.idle(700);
                Screen.click(activity, "French");
                Screen.idle(700);
                Screen.click(activity, "Record");
                // peek leaves the started request in place, so answer can still reply to it
                // afterwards. Picking French must set the language extra to fr.
                assertEquals("fr", shadowOf(activity).peekNextStartedActivityForResult().intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
                SpeechRecognizer.answer(activity, "bonjour");
                assertTrue(Screen.texts(activity).contains("bonjour"));
            });
        }
    }

    @Test
    public void aCancelledRecognitionLeavesNoTextAndCopyLeavesTheClipboard() {
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                MainActivity.appStartTime = 0L;
                Screen.idle(1000);
                Screen.nav(activity).navigate(com.app.resort.audio.cutter.music.editor.R.id.fragmentAudioToText);
                Screen.idle(700);
                Screen.click(activity, "Record");
                // get takes the pending request, which is then answered with RESULT_CANCELED and
                // no data.
                shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                        Activity.RESULT_CANCELED, null);
                Screen.idle(700);
                Screen.click(activity, "Copy");
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // With nothing recognized, Copy must not put any clip on the clipboard.
                assertFalse(clipboard.hasPrimaryClip());
            });
        }
    }
}
