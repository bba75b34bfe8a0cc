/*
 * Defers one of five no-argument calls on a q1_2 instance, chosen by kind: 0 goes to c, 1 to e, 2
 * to d, 3 to f, and any other value to g.
 */
package app.dispatch3;

import com.inmobi.media.q1_2;

public final class QueueTaskRunnable implements Runnable {
    public final q1_2 target;

    public final int kind;

    public QueueTaskRunnable(q1_2 target, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        q1_2 target = this.target;
        switch (kind) {
            case 0: q1_2.c(target);  break;
            case 1: q1_2.e(target);  break;
            case 2: q1_2.d(target);  break;
            case 3: q1_2.f(target);  break;
            default: q1_2.g(target);
        }
    }
}
