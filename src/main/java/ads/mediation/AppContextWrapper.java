package ads.mediation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the ad engine's background work, one task after another. */
public final class AppContextWrapper {
    /**
     * A single thread runs tasks in submission order, so no two ever overlap.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private AppContextWrapper() {}

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
