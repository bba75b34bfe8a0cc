package host;

import android.os.Looper;

import androidx.core.os.BundleKt;
import androidx.test.core.app.ActivityScenario;
import androidx.test.core.app.ApplicationProvider;

import com.example.audioeditor.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (the README's ./start): launches MyApp and MainActivity under
 * Robolectric as a user starts the app, then plays the steps given in -Dsteps, separated by ';':
 * "wait:MILLIS", "tap:TEXT", "back", "nav:DEST_ID_NAME[:key=INT,...]" (navigates straight to the
 * destination R.id.DEST_ID_NAME with those int arguments, e.g. nav:audioSelectionFragment:selected_feature=19).
 * After the launch and after each step it prints the destination shown and its visible texts.
 * Before the launch the host's media is installed (MediaDurations.install): -Dmedia=DIR copies DIR's
 * files into the emulated external storage's Music/ folder. With -Dlog=true the app's log goes to the
 * output too. "speech:TEXT": the speech recognizer answers the app's pending request with TEXT
 * (host.SpeechRecognizer). "pick:ID=VALUE": the shown number picker R.id.ID is scrolled to VALUE, and the
 * app hears it as a user's scroll (the picker's OnValueChangeListener). "type:ID=TEXT": the shown text
 * field R.id.ID gets TEXT as a user's typing leaves it (its TextWatchers hear it).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() {
        // Boolean.getBoolean is true only when the property reads "true", in any case; any other
        // value leaves the app's log out of the output.
        if (Boolean.getBoolean("log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        MediaDurations.install(ApplicationProvider.getApplicationContext());
        // The device's microphone hears a 440 Hz tone, as in the recorder's tests.
        Microphone.feedSine(440, com.example.audioeditor.ui.fragments.home.recorder.recorder.AudioRecorder.SAMPLE_RATE);
        // Closing the scenario at the end of the try ends the activity after the last step.
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                // The launch gets 500 ms before the first print, so the start destination has time
                // to appear.
                Screen.idle(500);
                print("start", activity);
            });
            // With no -Dsteps, the run only waits 3 s after the launch.
            String steps = System.getProperty("steps", "wait:3000");
            // Blank pieces, such as those from ";;" or a leading ';', are skipped below.
            for (String raw : steps.split(";")) {
                String step = raw.trim();
                if (step.isEmpty()) {
                    continue;
                }
                // Each step runs on the activity shown now: the app may have recreated it (a
                // language change does).
                scenario.onActivity(activity -> {
                    if (step.startsWith("wait:")) {
                        // A non-numeric wait throws NumberFormatException and ends the run.
                        Screen.idle(Long.parseLong(step.substring(5)));
                    } else if (step.startsWith("tap:")) {
                        Screen.click(activity, step.substring(4));
                    } else if (step.startsWith("nav:")) {
                        nav(activity, step.substring(4));
                    } else if (step.startsWith("pick:")) {
                        pick(activity, step.substring(5));
                    } else if (step.startsWith("type:")) {
                        // The limit of 2 lets TEXT itself hold '='. A step with no '=' leaves
                        // field[1] missing and throws.
                        String[] field = step.substring(5).split("=", 2);
                        ((android.widget.TextView) Screen.shown(activity, activity.getResources()
                                .getIdentifier(field[0].trim(), "id", activity.getPackageName()))).setText(field[1]);
                        Screen.idle(200);
                    } else if (step.startsWith("speech:")) {
                        SpeechRecognizer.answer(activity, step.substring(7));
                    } else if (step.equals("back")) {
                        // The back key reaches the activity's onBackPressed, as on a device.
                        activity.onBackPressed();
                        Screen.idle(200);
                    } else {
                        // An unknown step fails the run rather than being skipped, so a typo
                        // cannot pass unnoticed.
                        throw new IllegalArgumentException("Unknown step: " + step);
                    }
                });
                // The print runs in its own onActivity, so it reads the activity shown after the
                // step, even a recreated one.
                scenario.onActivity(activity -> print(step, activity));
            }
            // Runs the main looper's queued tasks before the scenario closes.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * "DEST_ID_NAME[:key=INT,...]": navigates to R.id.DEST_ID_NAME with those int arguments;
     * "audio_path=FILE_NAME" hands a tool that audio file, as the audio picker's AudioModel, built from
     * the MediaStore row as the picker's loader builds it, so a step can open a tool on a file without the picker.
     */
    static void nav(MainActivity activity, String spec) {
        // The limit of 2 keeps everything after the first ':' as the argument list, even if it
        // holds more ':'.
        String[] parts = spec.split(":", 2);
        // An unknown name resolves to 0.
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        android.os.Bundle args = BundleKt.bundleOf();
        if (parts.length > 1) {
            for (String kv : parts[1].split(",")) {
                String[] p = kv.split("=", 2);
                // audio_path is the only key whose value is not an int. Its value is a display
                // name looked up in the MediaStore.
                if (p[0].trim().equals("audio_path")) {
                    args.putParcelable("audio_path", audio(activity, p[1].trim()));
                } else {
                    // Any other value must parse as an int; "selected_feature=19" puts the int 19.
                    args.putInt(p[0].trim(), Integer.parseInt(p[1].trim()));
                }
            }
        }
        Screen.nav(activity).navigate(id, args);
        Screen.idle(500);
    }

    /**
     * "ID=VALUE": a user's scroll of the number picker R.id.ID shown on top ends on VALUE, which the picker
     * sets and tells its OnValueChangeListener (its setValueInternal(value, true); setValue tells no one).
     */
    static void pick(MainActivity activity, String spec) {
        String[] parts = spec.split("=", 2);
        int id = activity.getResources().getIdentifier(parts[0].trim(), "id", activity.getPackageName());
        com.shawnlin.numberpicker.NumberPicker picker = (com.shawnlin.numberpicker.NumberPicker) Screen.shown(activity, id);
        try {
            // The method is looked up by name, so a library without it fails here with
            // IllegalStateException.
            java.lang.reflect.Method scrolled = com.shawnlin.numberpicker.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            scrolled.setAccessible(true);
            // true is the notify flag that makes the listener hear the change.
            scrolled.invoke(picker, Integer.parseInt(parts[1].trim()), true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Screen.idle(200);
    }

    static app.audio.model2.AudioModel audio(MainActivity activity, String displayName) {
        // The projection's order fixes the column indexes 0 to 4 read below.
        try (android.database.Cursor c = activity.getContentResolver().query(
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "_data", "artist", "_size", "album_id"}, "_display_name = ?",
                new String[]{displayName}, null)) {
            // If several files share the name, the first row returned wins.
            if (c == null || !c.moveToFirst()) {
                throw new IllegalArgumentException("No audio named " + displayName + " in the MediaStore");
            }
            java.io.File f = new java.io.File(c.getString(1));
            // A name without '.' makes the title's substring(0, -1) below throw.
            String ext = displayName.substring(displayName.lastIndexOf('.') + 1);
            int duration = (int) app.audio2.AppUtils.INSTANCE.fileDurationMs(f.getPath());
            // The arguments follow AudioModel's constructor order. The album-art uri is the
            // albumart base with album_id appended.
            return new app.audio.model2.AudioModel(c.getLong(0), f, displayName.substring(0, displayName.lastIndexOf('.')),
                    c.getString(2), f.getPath(), duration, displayName, c.getLong(3), ext,
                    app.audio2.AppUtils.INSTANCE.fileInfoText(f), c.getLong(4),
                    android.content.ContentUris.withAppendedId(android.net.Uri.parse("content://media/external/audio/albumart"), c.getLong(4)),
                    false, String.valueOf(f.lastModified()));
        }
    }

    private static void print(String step, MainActivity activity) {
        // Each step prints one destination line and one texts line, both tagged with the step.
        System.out.println("[" + step + "] destination: " + Screen.destination(activity));
        System.out.println("[" + step + "] texts: " + Screen.texts(activity));
    }
}
