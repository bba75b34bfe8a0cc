package host;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The system's dialogs over an activity, answered as a user who allows (Robolectric's activity only
 * records them): the runtime permission dialog grants what the app asked for, and the MediaStore's
 * consent dialog (MediaStore.createWriteRequest / createDeleteRequest, see MediaStoreProvider) allows the
 * change. The answer reaches the activity on the main looper half a second later, as a user's tap on the
 * dialog does. Registered for every run in robolectric.properties.
 */
@Implements(Activity.class)
public class SystemDialogs extends ShadowActivity {
    /** How long the user takes to tap the dialog's allow. */
    private static final long ANSWER_MILLIS = 500;

    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void requestPermissions(String[] permissions, int requestCode) {
        // super still records the request, so tests can read it through ShadowActivity.
        super.requestPermissions(permissions, requestCode);
        // Runs only when the test advances the main looper past ANSWER_MILLIS, for example with
        // Screen.idle(500).
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Grants come before the callback, so a permission check inside
            // onRequestPermissionsResult sees them. Every permission asked for is granted.
            shadowOf(activity.getApplication()).grantPermissions(permissions);
            // PackageManager.PERMISSION_GRANTED is 0.
            activity.onRequestPermissionsResult(requestCode, permissions, new int[permissions.length]);
        }, ANSWER_MILLIS);
    }

    @Implementation
    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask,
            int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        // MediaStoreProvider.allowLastRequest receives the same requestCode the app passed in.
        new Handler(Looper.getMainLooper()).postDelayed(() -> MediaStoreProvider.allowLastRequest(activity, requestCode), ANSWER_MILLIS);
    }
}
