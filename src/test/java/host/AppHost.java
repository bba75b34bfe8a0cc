package host;

import android.os.Looper;

import androidx.test.core.app.ActivityScenario;

import com.example.audioeditor.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (the README's ./start): launches MyApp and MainActivity under
 * Robolectric as a user starts the app, then plays the steps given in -Dsteps, separated by ';':
 * "wait:MILLIS", "tap:TEXT", "back", "nav:DESTINATION" (navigates to a destination of the graph by its
 * id name, e.g. nav:premiumSecondFragment). After the launch and after each step it prints the
 * destination shown and its visible texts. With -Dlog=true the app's log goes to the output too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() {
        if (Boolean.getBoolean("log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        try (ActivityScenario<MainActivity> scenario = ActivityScenario.launch(MainActivity.class)) {
            scenario.onActivity(activity -> {
                Screen.idle(500);
                print("start", activity);
                String steps = System.getProperty("steps", "wait:3000");
                for (String step : steps.split(";")) {
                    step = step.trim();
                    if (step.isEmpty()) {
                        continue;
                    }
                    if (step.startsWith("wait:")) {
                        Screen.idle(Long.parseLong(step.substring(5)));
                    } else if (step.startsWith("tap:")) {
                        Screen.click(activity, step.substring(4));
                    } else if (step.startsWith("nav:")) {
                        int id = activity.getResources().getIdentifier(step.substring(4), "id", activity.getPackageName());
                        Screen.nav(activity).navigate(id);
                        Screen.idle(200);
                    } else if (step.equals("back")) {
                        activity.getOnBackPressedDispatcher().onBackPressed();
                        Screen.idle(200);
                    } else {
                        throw new IllegalArgumentException("Unknown step: " + step);
                    }
                    print(step, activity);
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(String step, MainActivity activity) {
        System.out.println("[" + step + "] destination: " + Screen.destination(activity));
        System.out.println("[" + step + "] texts: " + Screen.texts(activity));
    }
}
