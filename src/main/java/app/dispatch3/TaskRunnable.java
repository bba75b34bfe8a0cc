/*
 * Defers a no-argument call on an f8_2 instance: kind 0 runs f8_2.a, and every other kind runs
 * f8_2.b.
 */
package app.dispatch3;

import com.inmobi.media.f8_2;

public final class TaskRunnable implements Runnable {
    public final f8_2 target;

    public final int kind;

    public TaskRunnable(f8_2 target, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: f8_2.a(target); break;
            default: f8_2.b(target);
        }
    }
}
