/*
 * Defers a call that takes a map and a string: kind 0 goes to D5.a and any other kind to M6.a. The
 * constructor takes the text before the map, while both calls take the map first.
 */
package app.dispatch3;

import com.inmobi.media.D5;
import com.inmobi.media.M6;

import java.util.Map;

public final class MapTaskRunnable implements Runnable {
    public final Map map;
    public final String text;

    public final int kind;

    public MapTaskRunnable(int callbackKind, String text, Map map) {
        this.kind = callbackKind;
        this.map = map;
        this.text = text;
    }

    @Override
    public final void run() {
        String text = this.text;
        Map map = this.map;
        switch (this.kind) {
            case 0: D5.a(map, text); break;
            default: M6.a(map, text);
        }
    }
}
