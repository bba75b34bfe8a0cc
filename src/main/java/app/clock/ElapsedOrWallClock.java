package app.clock;

import android.os.SystemClock;

/**
 * Clock implementation based on Android's elapsedRealtime() and currentTimeMillis() functions.
 */
public final class ElapsedOrWallClock implements Clock {

    public final int clockType;

    public ElapsedOrWallClock(int clockType) {
        this.clockType = clockType;
    }

    @Override
    public final long currentTime() {
        // Type 0 reads the elapsed-realtime clock, any other type the wall clock
        switch (clockType) {
            case 0:
                // Time since boot, unaffected by wall-clock changes, so suited to measuring
                // intervals.
                return SystemClock.elapsedRealtime();
            default:
                // Wall time can jump when the system clock is reset.
                return System.currentTimeMillis();
        }
    }
}
