/*
 * Defers a no-argument call on a J5 instance: kind 0 runs J5.a, and every other kind runs J5.b.
 */
package app.dispatch3;

import com.inmobi.media.J5;

public final class TaskRunnable3 implements Runnable {
    public final J5 target;

    public final int kind;

    public TaskRunnable3(J5 target, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0: {

                J5.a(this.target);

                break;
            }
            default: {

                J5.b(this.target);
            }
        }
    }
}
