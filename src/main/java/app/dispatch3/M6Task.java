/*
 * Holds an M6 instance and a kind so one of four static M6 calls can be run later through the
 * Runnable interface.
 */
package app.dispatch3;

import com.inmobi.media.M6;

public final class M6Task implements Runnable {
    public final int kind;
    public final M6 target;

    public M6Task(M6 m6, int i) {
        this.kind = i;
        this.target = m6;
    }

    @Override
    public final void run() {
        int i = this.kind;
        M6 m6 = this.target;
        // kinds 0, 1 and 2 run b, e and d respectively. Every other value runs a.
        switch (i) {
            case 0:
                M6.b(m6);
                return;
            case 1:
                M6.e(m6);
                return;
            case 2:
                M6.d(m6);
                return;
            default:
                M6.a(m6);
                return;
        }
    }
}
