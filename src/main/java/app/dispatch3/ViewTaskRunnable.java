/*
 * Defers a call that hands an S9 to a w0_2 instance: kind 0 runs w0_2.b, and any other kind runs
 * w0_2.c, with the target first. Other w0_2 entry points are reached through ArgTaskRunnable and
 * WeakRefTaskRunnable.
 */
package app.dispatch3;

import com.inmobi.media.S9;

public final class ViewTaskRunnable implements Runnable {
    public final S9 value;
    public final com.inmobi.media.w0_2 target;

    public final int kind;

    public ViewTaskRunnable(com.inmobi.media.w0_2 target, S9 value, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        S9 value = this.value;
        com.inmobi.media.w0_2 target = this.target;
        switch (kind) {
            case 0: com.inmobi.media.w0_2.b(target, value);  break;
            default: com.inmobi.media.w0_2.c(target, value);
        }
    }
}
