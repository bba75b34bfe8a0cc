/*
 * Defers one of three no-argument calls on a y5_2 instance: kind 0 runs y5_2.c, kind 1 runs
 * y5_2.b, and any other value runs y5_2.a. ArgTaskRunnable kind 27 reaches a separate y5_2.a
 * overload that takes a J1.
 */
package app.dispatch3;

import com.inmobi.media.y5_2;

public final class TaskRunnable2 implements Runnable {
    public final y5_2 target;

    public final int kind;

    public TaskRunnable2(y5_2 target, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
    }

    @Override
    public final void run() {

        y5_2 target = this.target;

        switch (kind) {

            case 0: {

                y5_2.c(target);

                break;
            }

            case 1: {

                y5_2.b(target);

                break;
            }

            default: {

                y5_2.a(target);

            }
        }
    }
}
