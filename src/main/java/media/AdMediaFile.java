package media;

import android.graphics.Bitmap;
import android.util.LruCache;

/** An image of an ad: its URL, its size if known, and the bitmap once loaded. */
public class AdMediaFile {
    /** Loaded bitmaps by URL. */
    public static final LruCache<String, Bitmap> cache = new LruCache<>(30);

    public final String url;
    public int width;
    public int height;
    /** Cached files keep their bitmap in cache under cacheKey; others hold it in bitmap. */
    public boolean cached;
    public String cacheKey;
    public Bitmap bitmap;

    public AdMediaFile(String url) {
        this.url = url;
        // The cache key starts as the URL.
        this.cacheKey = url;
    }

    public AdMediaFile(String url, int width, int height) {
        this.url = url;
        this.cacheKey = url;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        // Holds at most 30 bitmaps; a cached file whose entry was evicted returns null, so callers
        // must handle a missing bitmap.
        return cached ? cache.get(cacheKey) : bitmap;
    }
}
