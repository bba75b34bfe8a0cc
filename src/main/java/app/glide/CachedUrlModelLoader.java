package app.glide;

import com.bumptech.glide.load.data.l_2;

import java.util.ArrayDeque;

import lru.BoundedCache;

import models.CacheKey;
import models.LoadEntry;
import models.SourceLoader;
import models.WebUrl;

import options.LoaderOption;
import options.LoaderOptions;

import urlcache.UrlModelCache;

/**
 * Caches WebUrl models so equal URLs share one instance, then builds a fetcher that applies the
 * configured timeout.
 */
public final class CachedUrlModelLoader implements SourceLoader {

    /**
     * Connect and read timeout in milliseconds.
     */
    public static final LoaderOption timeout = LoaderOption.create(
            2500,
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final UrlModelCache modelCache;

    public CachedUrlModelLoader(UrlModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object model) {
        // Accepts every model; buildLoadData casts to WebUrl, so a non-WebUrl model throws
        // ClassCastException.
        return true;
    }

    @Override
    public final LoadEntry buildLoadData(Object model, int width, int height, LoaderOptions options) {
        WebUrl url = (WebUrl) model;
        UrlModelCache cache = modelCache;
        if (cache != null) {
            // Reuse an equal cached URL instance, or cache this one.
            CacheKey key = CacheKey.obtain(url);
            WebUrl cached = (WebUrl) ((BoundedCache) cache.cache).get(key);
            ArrayDeque arrayDeque = CacheKey.pool;
            // The lookup key goes back to the shared pool under its lock, since other threads
            // obtain keys from it too.
            synchronized (arrayDeque) {
                arrayDeque.offer(key);
            }
            // A miss stores a freshly obtained key, because the lookup key was already returned to
            // the pool.
            if (cached == null) {
                ((BoundedCache) cache.cache).put(CacheKey.obtain(url), url);
            } else {
                url = cached;
            }
        }
        // Defaults to 2500 ms when the options do not set this value.
        int timeout = (Integer) options.get(CachedUrlModelLoader.timeout);
        return new LoadEntry(url, new l_2(url, timeout));
    }
}
