// Stand-in for Glide's ModelCache as the minified CachedUrlModelLoader copy reads it: its LRU map of keys to models
// (private in Glide).
package urlcache;

import com.bumptech.glide.util.LruCache;

public final class UrlModelCache {
    public final LruCache cache;

    public UrlModelCache(long size) {
        cache = new LruCache(size);
    }
}
