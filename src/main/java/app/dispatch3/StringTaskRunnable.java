/*
 * Defers a p5_2 call that takes a string: kind 0 runs p5_2.b, kind 1 runs p5_2.a, and any other
 * kind runs p5_2.c. Each call receives the target first and the text second.
 */
package app.dispatch3;

import com.inmobi.media.p5_2;

public final class StringTaskRunnable implements Runnable {
    public final String text;
    public final p5_2 target;

    public final int kind;

    public StringTaskRunnable(p5_2 target, String text, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        String text = this.text;
        p5_2 target = this.target;
        switch (kind) {
            case 0: p5_2.b(target, text);  break;
            case 1: p5_2.a(target, text);  break;
            default: p5_2.c(target, text);
        }
    }
}
