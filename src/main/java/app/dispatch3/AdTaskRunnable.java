/*
 * Defers one of two static Y1 calls so they can run later as a Runnable. The constructor captures
 * an A4, a string, a flag and a D1, and the kind it is given picks which call run makes.
 */
package app.dispatch3;

import com.inmobi.media.A4;
import com.inmobi.media.D1;
import com.inmobi.media.Y1;

public final class AdTaskRunnable implements Runnable {
    public final String text;

    public final D1 settings;

    public final boolean flag;

    public final A4 target;

    public final int kind;

    public AdTaskRunnable(A4 target, String text, boolean flag, D1 settings, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
        this.text = text;
        this.flag = flag;
        this.settings = settings;
    }

    @Override
    public final void run() {
        String text = this.text;
        A4 target = this.target;
        D1 settings = this.settings;
        boolean flag = this.flag;
        // Kind 0 calls Y1.a. Every other value, negative ones included, falls to Y1.b with the
        // same four arguments.
        switch (kind) {
            case 0: Y1.a(target, text, flag, settings);  break;
            default: Y1.b(target, text, flag, settings);
        }
    }
}
