/*
 * Defers one of four static calls on an i5_2 target as a Runnable, chosen once by the kind given
 * to the constructor.
 */
package app.dispatch3;

import com.inmobi.media.i5_2;

public final class I5Task implements Runnable {
    public final int kind;
    public final i5_2 target;

    public I5Task(i5_2 target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        i5_2 target = this.target;
        // kinds 0, 1 and 2 map to e, b and c. Any other value, including negatives, runs d.
        switch (i) {
            case 0:
                i5_2.e(target);
                return;
            case 1:
                i5_2.b(target);
                return;
            case 2:
                i5_2.c(target);
                return;
            default:
                i5_2.d(target);
                return;
        }
    }
}
