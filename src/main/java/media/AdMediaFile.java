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

    public AdMediaFile(String url) {
        this.url = url;
    }

    public AdMediaFile(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        return cache.get(url);
    }
}
