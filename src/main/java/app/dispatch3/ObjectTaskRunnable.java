/*
 * Defers a no-argument call on a p5_2 instance: kind 0 runs p5_2.a, kind 1 runs p5_2.c, and any
 * other kind runs p5_2.b.
 */
package app.dispatch3;

import com.inmobi.media.p5_2;

public final class ObjectTaskRunnable implements Runnable {
    public final p5_2 target;

    public final int kind;

    public ObjectTaskRunnable(p5_2 target, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
    }

    @Override
    public final void run() {
        p5_2 target = this.target;
        switch (kind) {
            case 0: p5_2.a(target);  break;
            case 1: p5_2.c(target);  break;
            default: p5_2.b(target);
        }
    }
}
