/*
 * Checks the recorder's Listen tab over two generated files in Download/AudioEditor/AudioRecorder:
 * Recording_1.mp3 (3 s) and taken.mp3 (2 s). The test opens a row into the editor and backs out,
 * then works each row's popup menu through the menu helper. A rename to an existing name must fail
 * with an error on the field, a rename to "interview" must move the file, and a delete must remove
 * both the file and its row. findInDialogs reaches the rename field, which sits in a dialog window
 * apart from the activity's views. Rows are picked by where the names fall among the screen texts,
 * since the test does not fix the list order.
 */
package com.example.audioeditor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.app.resort.audio.cutter.music.editor.R;
import com.example.audioeditor.MainActivity;

import host.MediaDurations;
import host.Screen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.robolectric.Shadows.shadowOf;

/** Recordings list (the recorder's Listen tab): lists Download/AudioEditor/AudioRecorder, plays, renames, deletes. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsListJobTest {
    /** Opens the row's menu (its options button) and picks the entry shown as label. */
    static void menu(MainActivity activity, int row, String label) {
        // row is a child index of the RecyclerView, so it counts only rows currently laid out.
        RecyclerView list = activity.findViewById(R.id.list);
        list.getChildAt(row).findViewById(R.id.ibMenu_libItem).performClick();
        // The shadow returns the popup that the options tap has just shown.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Each item whose title equals label is clicked through the popup's own listener, and a
        // label with no match clicks nothing.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            // contentEquals compares against the title's CharSequence, so a styled title still
            // matches plain text.
            if (label.contentEquals(popup.getMenu().getItem(i).getTitle())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        Screen.idle(300);
    }

    @Test
    public void listsPlaysRenamesAndDeletesRecordings() throws Exception {
        MainActivity.appStartTime = 0L;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "AudioEditor/AudioRecorder");
        dir.mkdirs();
        File rec = ReverseJobTest.make(new File(dir, "Recording_1.mp3"), "sine=d=3");
        ReverseJobTest.make(new File(dir, "taken.mp3"), "sine=d=2");
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                Screen.nav(activity).navigate(R.id.mainRecorderFragment);
                Screen.idle(500);
                Screen.click(activity, "Listen");
                RecyclerView list = activity.findViewById(R.id.list);
                // On timeout the message adds the adapter's row count, whether the list is shown,
                // and how many recordings repository.CommandCallback reports.
                assertTrue(Screen.texts(activity) + " rows " + list.getAdapter().getItemCount() + " shown " + list.isShown()
                        + " found " + new repository.CommandCallback(activity).getRecordings().size(),
                        Screen.idleUntil(() -> Screen.texts(activity).contains("Recording_1"), 5000));
                // The row opens the recording in the editor.
                Screen.click(activity, "Recording_1");
                Screen.idle(500);
                assertEquals("editAudioFragment", Screen.destination(activity));
                // Back from the editor brings up an exit prompt; it is answered with "Exit" before
                // the Listen tab is opened again.
                activity.getOnBackPressedDispatcher().onBackPressed();
                Screen.click(activity, "Exit");
                Screen.idle(500);
                Screen.click(activity, "Listen");
                Screen.idleUntil(() -> Screen.texts(activity).contains("Recording_1"), 5000);
                // Row 1 when "taken" comes before Recording_1 among the screen texts, else row 0;
                // e.g. texts [..., "taken", ..., "Recording_1"] pick row 1.
                int row = Screen.texts(activity).contains("taken") && Screen.texts(activity).indexOf("taken") < Screen.texts(activity).indexOf("Recording_1") ? 1 : 0;
                // A name already taken: the dialog says so and nothing is renamed.
                menu(activity, row, "Rename");
                // The rename field lives in the dialog's window, so it is found there rather than
                // through the activity.
                com.google.android.material.textfield.TextInputEditText input = findInDialogs(R.id.etRenameRD);
                input.setText("taken");
                Screen.click(activity, "OK");
                // String.valueOf turns the CharSequence error into text, and it would give "null"
                // if no error were set.
                assertEquals("A file with this name already exists", String.valueOf(input.getError()));
                // A new name: the system asks to allow the change, then the file and the row take it.
                input.setText("interview");
                Screen.click(activity, "OK");
                Screen.idle(300);
                // The rename counts as done only once interview.mp3 exists, waited for up to 5 s.
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> new File(dir, "interview.mp3").exists(), 5000));
                // The old file is gone, so the file was moved rather than copied.
                assertFalse(rec.exists());
                // Delete: asked first, then the system deletes it and the row goes.
                Screen.idle(1000);
                Screen.click(activity, "Listen");
                // The same order test as before: row 0 if "interview" is listed above "taken".
                int at = Screen.texts(activity).indexOf("interview") < Screen.texts(activity).indexOf("taken") ? 0 : 1;
                menu(activity, at, "Delete");
                Screen.click(activity, "Delete file");
                Screen.idle(300);
                assertTrue(Screen.texts(activity).toString(), Screen.idleUntil(() -> !Screen.texts(activity).contains("interview"), 5000));
                assertFalse(new File(dir, "interview.mp3").exists());
            });
        }
    }

    /**
     * Walks every root view that WindowManagerGlobal holds, dialogs included, and casts the first
     * view with the id to TextInputEditText. If no window has the id, the test fails with the id
     * in the message.
     */
    static com.google.android.material.textfield.TextInputEditText findInDialogs(int id) {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View v = windows.getRootView(name).findViewById(id);
            if (v != null) {
                return (com.google.android.material.textfield.TextInputEditText) v;
            }
        }
        throw new AssertionError("no view " + id);
    }
}
