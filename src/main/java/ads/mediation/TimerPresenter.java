package ads.mediation;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down before an ad may be skipped, a second at a time. state: 0 idle, 1 done, 2 counting.
 */
public class TimerPresenter {
    public int state;
    public int secondsLeft;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start(int seconds) {
        secondsLeft = seconds;
        state = 2;
        // The first step comes a full second after start.
        handler.postDelayed(new DelayedActionRunnable(this, 4), 1000);
    }

    public void continueCountdown() {
        secondsLeft--;
        // Uses <= so a start of 0 or less still finishes on its next step.
        if (secondsLeft <= 0) {
            state = 1;
            return;
        }
        handler.postDelayed(new DelayedActionRunnable(this, 4), 1000);
    }
}
