package utils

import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.example.audioeditor.MainActivity

/**
 * Frees the thumbnails Glide holds in memory before a picker list loads new ones, on the given
 * handler or, when null, on the main thread.
 */
fun MainActivity.initCacheClearHandler(handler: Handler?) {
    (handler ?: Handler(Looper.getMainLooper())).post { Glide.get(this).clearMemory() }
}
