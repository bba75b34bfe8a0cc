/*
 * Defers a no-argument call on a C9 instance: kind 0 runs C9.b, and every other kind runs C9.a.
 */
package app.dispatch3;

import com.inmobi.media.C9;

public final class C9TaskRunnable implements Runnable {
    public final C9 target;

    public final int kind;

    public C9TaskRunnable(C9 target, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: C9.b(target); break;
            default: C9.a(target);
        }
    }
}
