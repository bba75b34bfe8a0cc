/*
 * Defers a call that takes a WeakReference: kind 0 runs x7_2.b, and other kinds run x7_2.a. The
 * reference itself is passed along, and its referent is never read here.
 */
package app.dispatch3;

import com.inmobi.media.x7_2;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {
    public final WeakReference ref;

    public final int kind;

    public WeakRefRunnable(int callbackKind, WeakReference ref) {
        this.kind = callbackKind;
        this.ref = ref;
    }

    @Override
    public final void run() {
        WeakReference ref = this.ref;
        switch (kind) {
            case 0: x7_2.b(ref);  break;
            default: x7_2.a(ref);
        }
    }
}
