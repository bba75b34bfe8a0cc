/*
 * Defers a u0_2 call that takes a w0_2 instance and a WeakReference: kind 0 runs u0_2.b, and any
 * other kind runs u0_2.a. The reference is passed through unread, so any check for a cleared
 * referent happens only in the callee.
 */
package app.dispatch3;

import com.inmobi.media.u0_2;

import java.lang.ref.WeakReference;

public final class WeakRefTaskRunnable implements Runnable {
    public final WeakReference ref;

    public final com.inmobi.media.w0_2 target;

    public final int kind;

    public WeakRefTaskRunnable(com.inmobi.media.w0_2 target, WeakReference ref, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
        this.ref = ref;
    }

    @Override
    public final void run() {
        WeakReference ref = this.ref;
        com.inmobi.media.w0_2 target = this.target;
        switch (kind) {
            case 0: u0_2.b(target, ref);  break;
            default: u0_2.a(target, ref);
        }
    }
}
