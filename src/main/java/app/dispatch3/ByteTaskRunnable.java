/*
 * Defers a call that pairs an object with one byte. Kind 0 casts the object to g0_2 and calls
 * f0_2.a. Any other kind casts it to xb_2, so a mismatched object throws ClassCastException in
 * run.
 */
package app.dispatch3;

import com.inmobi.media.f0_2;
import com.inmobi.media.xb_2;

public final class ByteTaskRunnable implements Runnable {
    public final Object target;
    public final byte value;

    public final int kind;

    public ByteTaskRunnable(Object target, byte value, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        byte value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0: f0_2.a((com.inmobi.media.g0_2) target, value);  break;
            default: xb_2.a((xb_2) target, value);
        }
    }
}
