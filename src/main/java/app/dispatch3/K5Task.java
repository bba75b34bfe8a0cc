/*
 * Defers a single-argument static call on a k5_2 target as a Runnable, with the constructor's kind
 * picking among x, z and y.
 */
package app.dispatch3;

import com.inmobi.media.k5_2;

public final class K5Task implements Runnable {
    public final int kind;
    public final k5_2 target;

    public K5Task(k5_2 target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        k5_2 target = this.target;
        // 0 selects x and 1 selects z. Any other value, negative or above 1, selects y.
        switch (i) {
            case 0:
                k5_2.x(target);
                return;
            case 1:
                k5_2.z(target);
                return;
            default:
                k5_2.y(target);
                return;
        }
    }
}
