package ads.mediation;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Runs its tasks on the main thread every period, while it has any. instance ticks every second and
 * drives the viewability checks.
 */
public final class TimeoutTimer {
    public static final TimeoutTimer instance = new TimeoutTimer(1000);

    private final int periodMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedHashSet<Runnable> tasks = new LinkedHashSet<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Iterates a copy so a task may add or remove tasks without a
            // ConcurrentModificationException.
            for (Runnable task : new ArrayList<>(tasks)) {
                task.run();
            }
            // Reschedules only while tasks remain; an emptied set lets the tick lapse.
            if (!tasks.isEmpty()) {
                handler.postDelayed(this, periodMs);
            }
        }
    };

    public TimeoutTimer(int periodMs) {
        this.periodMs = periodMs;
    }

    public void addTask(Runnable task) {
        // Posts the tick only for the first task; later adds join the running cycle, and
        // duplicates are ignored.
        if (tasks.add(task) && tasks.size() == 1) {
            handler.postDelayed(tick, periodMs);
        }
    }

    /** Stops the timer: its tasks are dropped. */
    public void close() {
        tasks.clear();
        handler.removeCallbacks(tick);
    }

    public void removeTask(Runnable task) {
        tasks.remove(task);
        // Cancels the pending tick so the handler does not run an empty cycle.
        if (tasks.isEmpty()) {
            handler.removeCallbacks(tick);
        }
    }
}
