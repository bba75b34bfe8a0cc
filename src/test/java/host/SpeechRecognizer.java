package host;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.ArrayList;
import java.util.Collections;

import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands for the system's speech recognizer (a device app, Google's on most phones): it answers the
 * app's RecognizerIntent.ACTION_RECOGNIZE_SPEECH request with RESULT_OK and the text the test or the
 * start command supplies as the one candidate in EXTRA_RESULTS, as the recognizer hands back what it heard.
 */
public final class SpeechRecognizer {
    private SpeechRecognizer() {
    }

    /** Answers the last recognizer request the activity started; fails if none is pending. */
    public static void answer(Activity activity, String heard) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = null;
        // Drains every recorded start-for-result from the queue, and the last speech request is
        // the one answered. Other intents taken here are not put back.
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(next.intent.getAction())) {
                request = next;
            }
        }
        if (request == null) {
            throw new AssertionError("No speech recognition was requested");
        }
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList(heard)));
        shadow.receiveResult(request.intent, Activity.RESULT_OK, result);
        // Lets the activity handle the delivered result on the main looper.
        Screen.idle(100);
    }
}
