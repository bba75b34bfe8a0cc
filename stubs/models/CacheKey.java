// Stand-in for Glide's package-private ModelCache.ModelKey as the minified CachedUrlModelLoader copy uses it: a pooled
// key over a model (width and height 0, as the URL loader asks), equal when the models are equal.
package models;

import java.util.ArrayDeque;

public final class CacheKey {
    public static final ArrayDeque<CacheKey> pool = new ArrayDeque<>();
    private Object model;

    private CacheKey() {
    }

    public static CacheKey obtain(Object model) {
        CacheKey key;
        synchronized (pool) {
            key = pool.poll();
        }
        if (key == null) {
            key = new CacheKey();
        }
        key.model = model;
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheKey && model.equals(((CacheKey) o).model);
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }
}
