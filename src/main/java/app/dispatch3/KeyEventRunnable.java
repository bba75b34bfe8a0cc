/*
 * Defers a W.a call that carries a key-event callback, a time value, a flag and an M9. The same
 * stored callback is cast to Activity for kind 0 and to View otherwise, which selects between two
 * W.a overloads.
 */
package app.dispatch3;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.M9;
import com.inmobi.media.W;

public final class KeyEventRunnable implements Runnable {
    /**
     * Typed as KeyEvent.Callback because Activity and View both implement it. The kind must match
     * the object's real class or run throws ClassCastException.
     */
    public final KeyEvent.Callback callback;

    public final M9 listener;

    public final long time;

    public final boolean flag;

    public final W target;

    public final int kind;

    public KeyEventRunnable(W target, KeyEvent.Callback callback, long time, boolean flag, M9 listener, int callbackKind) {
        this.kind = callbackKind;
        this.target = target;
        this.callback = callback;
        this.time = time;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void run() {

        KeyEvent.Callback activity = this.callback;

        switch (this.kind) {
            case 0: {

                W.a(this.target, (Activity) activity, this.time, this.flag, this.listener);

                break;
            }
            default: {

                W.a(this.target, (View) activity, this.time, this.flag, this.listener);
            }
        }
    }
}
