package host;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.app.resort.audio.cutter.music.editor.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The Android host's side of a run: what the screen shows, and a user's taps. */
public final class Screen {
    private Screen() {
    }

    /**
     * Lets millis pass on the main looper, in steps of 100 ms, each also taking 100 ms of real time
     * so that background work (ffmpeg runs, media scans) goes on meanwhile and its results, posted
     * to the main thread, are handled.
     */
    public static void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // millis is rounded up to a multiple of 100: idle(150) runs two steps, or 200 ms, and
        // idle(0) runs none.
        for (long t = 0; t < millis; t += 100) {
            looper.idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs what is due at the current looper time, including results that background work
        // posted during the last sleep.
        looper.idle();
    }

    /** Idles until the condition holds, for at most timeoutMillis; true if it held. */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        // The condition is checked before each step and once more after the timeout, so a
        // condition met during the last step still counts.
        for (long t = 0; t < timeoutMillis; t += 100) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(100);
        }
        return condition.getAsBoolean();
    }

    public static NavController nav(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_fragment);
        return host.getNavController();
    }

    /** The resource name of the destination shown, e.g. "startFragment". */
    public static String destination(FragmentActivity activity) {
        NavDestination d = nav(activity).getCurrentDestination();
        // Gives "none" instead of null when no destination is shown.
        return d == null ? "none" : activity.getResources().getResourceEntryName(d.getId());
    }

    /** Every visible text in the activity's window and in the windows over it (dialogs). */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View root : roots(activity)) {
            collect(root, out);
        }
        return out;
    }

    /** The shown windows, from the bottom (the activity's) to the top. */
    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View v = windows.getRootView(name);
            if (v != null && v.isShown()) {
                roots.add(v);
            }
        }
        // If no shown root is listed, the activity's decor view is used, so texts and click always
        // have at least one root to search.
        if (roots.isEmpty()) {
            roots.add(activity.getWindow().getDecorView());
        }
        return roots;
    }

    /** The shown windows from the top down: where a device's touch goes first. */
    private static List<View> topDown(Activity activity) {
        List<View> roots = roots(activity);
        // roots builds a new list on every call, so reversing it in place changes no shared list.
        java.util.Collections.reverse(roots);
        return roots;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        // Empty texts are left out of the list.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the visible view showing text (or whose content description is text), in the top window that
     * shows it: a dialog over the screen first, as a device's touch goes to the top window.
     */
    public static void click(Activity activity, String text) {
        for (View root : topDown(activity)) {
            View v = find(root, text);
            if (v != null) {
                // A touch on a view that takes no clicks goes to the nearest ancestor that does,
                // as on a device (a list row's label, a button's text).
                // A clickable view under it in the same parent (a row's touch area behind its label) comes first.
                while (!v.isClickable() && v.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    View under = null;
                    // Scans the siblings before v, the nearest first. It takes the first visible,
                    // clickable one whose bounds fully contain v's.
                    for (int i = parent.indexOfChild(v) - 1; i >= 0 && under == null; i--) {
                        View c = parent.getChildAt(i);
                        if (c.isClickable() && c.getVisibility() == View.VISIBLE && c.getLeft() <= v.getLeft() && c.getRight() >= v.getRight()
                                && c.getTop() <= v.getTop() && c.getBottom() >= v.getBottom()) {
                            under = c;
                        }
                    }
                    // With no such sibling, the search climbs to the parent. The loop ends at a
                    // clickable view, or at a root whose parent is no ViewGroup; that view gets
                    // the click either way.
                    v = under != null ? under : parent;
                }
                v.performClick();
                // Lets the work posted by the click run before the caller checks the screen.
                idle(200);
                return;
            }
        }
        // The message lists every visible text, so a failure shows what the screen held.
        throw new AssertionError("Nothing shows \"" + text + "\" on " + texts(activity));
    }

    /** The shown view with that id in the top window that has one. */
    public static View shown(Activity activity, int id) {
        for (View root : topDown(activity)) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("No shown view " + activity.getResources().getResourceEntryName(id) + " on " + texts(activity));
    }

    /** text, or with a trailing '*' any text that starts with what precedes it (a recording's timed name). */
    private static boolean shows(CharSequence shown, String text) {
        // "Recording_*" matches any text that starts with "Recording_". A lone "*" matches every
        // text, even an empty one.
        return text.endsWith("*") ? shown.toString().startsWith(text.substring(0, text.length() - 1)) : text.contentEquals(shown);
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        // && binds tighter than ||, so the content description is checked on every view, not only
        // on TextViews. A missing description counts as "".
        if (v instanceof TextView && shows(((TextView) v).getText(), text)
                || shows(v.getContentDescription() == null ? "" : v.getContentDescription(), text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                // The search is depth-first in child order; the first match wins.
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
