/*
 * Defers a p5_2 call that takes a flag and a string. Kind 0 chooses p5_2.a and any other kind
 * p5_2.b. Both calls receive the target, flag and text in the constructor's order.
 */
package app.dispatch3;

import com.inmobi.media.p5_2;

public final class BoolStringTaskRunnable implements Runnable {
    public final String text;

    public final boolean flag;

    public final p5_2 target;

    public final int kind;

    public BoolStringTaskRunnable(p5_2 target, boolean flag, String text, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        p5_2 target = this.target;
        String text = this.text;
        boolean flag = this.flag;
        switch (kind) {
            case 0: p5_2.a(target, flag, text); break;
            default: p5_2.b(target, flag, text);
        }
    }
}
