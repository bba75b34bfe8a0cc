/*
 * Defers one of three static calls on a Kb instance as a Runnable, with the call chosen by the
 * kind fixed at construction.
 */
package app.dispatch3;

import com.inmobi.media.Kb;

public final class KbTask implements Runnable {
    public final int kind;
    public final Kb target;

    public KbTask(Kb kb, int i) {
        this.kind = i;
        this.target = kb;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Kb kb = this.target;
        // 0 runs b and 1 runs a. Anything else runs c.
        switch (i) {
            case 0:
                Kb.b(kb);
                return;
            case 1:
                Kb.a(kb);
                return;
            default:
                Kb.c(kb);
                return;
        }
    }
}
