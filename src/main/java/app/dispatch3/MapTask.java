/*
 * Pairs a Kb instance with a Map in a Runnable, so that either of two static Kb methods taking
 * both can run later.
 */
package app.dispatch3;

import com.inmobi.media.Kb;

import java.util.Map;

public final class MapTask implements Runnable {
    public final int kind;
    public final Kb target;
    public final Map map;

    public MapTask(Kb kb, Map map, int i) {
        this.kind = i;
        this.target = kb;
        this.map = map;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Map map = this.map;
        Kb kb = this.target;
        // kind 0 passes the map to Kb.a. Any other value passes it to Kb.b.
        switch (i) {
            case 0:
                Kb.a(kb, map);
                return;
            default:
                Kb.b(kb, map);
                return;
        }
    }
}
