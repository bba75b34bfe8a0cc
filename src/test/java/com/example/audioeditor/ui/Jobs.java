package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import host.Screen;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** What the tool tests share: open a tool with a bundle, confirm the rename dialog, save on the saved screen. */
final class Jobs {
    /**
     * Only static helpers; no instances.
     */
    private Jobs() {
    }

    static void open(FragmentActivity activity, int dest, Bundle args) {
        Screen.idle(500);
        Screen.nav(activity).navigate(dest, args);
        // One second for the new screen to lay out before anything is tapped.
        Screen.idle(1000);
    }

    /** Taps text, then lets the 600 ms in which the app ignores another tap pass. */
    static void tap(Activity activity, String text) {
        Screen.click(activity, text);
        Screen.idle(700);
    }

    /** Confirms the rename dialog's default name, waits for the saved screen and taps its Save. */
    static void confirmAndSave(Activity activity) {
        Screen.click(activity, "OK");
        // The cast holds for MainActivity, which every caller passes.
        saveOnSavedScreen((FragmentActivity) activity);
    }

    static void saveOnSavedScreen(FragmentActivity activity) {
        // The job gets up to 20 s to reach the saved screen; the shown texts go into the failure
        // message.
        assertTrue(Screen.texts(activity).toString(),
                Screen.idleUntil(() -> Screen.destination(activity).equals("savedScreenFragment"), 20000));
        Screen.click(activity, "Save");
        Screen.idle(1000);
    }

    /** The one file of Download/AudioEditor whose name starts with prefix and ends with ext. */
    static File saved(String prefix, String ext) {
        // listFiles gives null when the folder does not exist, and the length read below then
        // throws.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AudioEditor")
                .listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(ext));
        // Exactly one match, so a prefix that picks out two outputs fails the test.
        assertEquals(1, saved.length);
        return saved[0];
    }

    /** ffprobe's values of entries (e.g. "stream=channels,sample_rate"), comma separated. */
    static String probe(File f, String entries) throws Exception {
        // Without -select_streams, every stream adds a line; a format entry gives a single line.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0",
                f.getAbsolutePath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        p.waitFor();
        return out;
    }

    static double seconds(File f) throws Exception {
        // ffprobe prints the duration in seconds as a decimal, e.g. "5.015000".
        return Double.parseDouble(probe(f, "format=duration"));
    }
}
