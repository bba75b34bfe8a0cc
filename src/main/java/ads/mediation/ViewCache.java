/*
 * AdExtras whose size is the number of entries in its own list; all instances share a static
 * LruCache limited to ten entries.
 */
package ads.mediation;

import android.util.LruCache;

import java.util.ArrayList;

public final class ViewCache extends AdExtras {
    public static final LruCache cache = new LruCache<>(10);
    public final ArrayList entries;

    public ViewCache() {
        this.entries = new ArrayList();
    }

    @Override
    public final int size() {
        return this.entries.size();
    }
}
