package app.glide;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

import com.bumptech.glide.util.LruCache;

import models.CacheKey;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

import urlcache.UrlModelCache;

/**
 * Caches GlideUrl models so equal URLs share one instance, then builds a fetcher that applies the
 * configured timeout.
 */
public final class CachedUrlModelLoader implements ModelLoader {

    /**
     * Connect and read timeout in milliseconds.
     */
    public static final Option timeout = Option.memory(
            "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
            2500);

    public final UrlModelCache modelCache;

    public CachedUrlModelLoader(UrlModelCache modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object model) {
        // Accepts every model; buildLoadData casts to GlideUrl, so a non-GlideUrl model throws
        // ClassCastException.
        return true;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        GlideUrl url = (GlideUrl) model;
        UrlModelCache cache = modelCache;
        if (cache != null) {
            // Reuse an equal cached URL instance, or cache this one.
            CacheKey key = CacheKey.obtain(url);
            GlideUrl cached = (GlideUrl) ((LruCache) cache.cache).get(key);
            ArrayDeque arrayDeque = CacheKey.pool;
            // The lookup key goes back to the shared pool under its lock, since other threads
            // obtain keys from it too.
            synchronized (arrayDeque) {
                arrayDeque.offer(key);
            }
            // A miss stores a freshly obtained key, because the lookup key was already returned to
            // the pool.
            if (cached == null) {
                ((LruCache) cache.cache).put(CacheKey.obtain(url), url);
            } else {
                url = cached;
            }
        }
        // Defaults to 2500 ms when the options do not set this value.
        int timeout = (Integer) options.get(CachedUrlModelLoader.timeout);
        return new ModelLoader.LoadData(url, new HttpUrlFetcher(url, timeout));
    }
}
