package app.ui.textappearance

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.resources.TextAppearanceFontCallback

/**
 * The font fetch's callback for TextAppearance.fetchFont: stores the fetched font (with the
 * appearance's style) and marks it loaded, or marks it loaded on failure, then tells the caller.
 */
class AudioItem(
    private val appearance: TextAppearance,
    private val callback: TextAppearanceFontCallback
) : ResourcesCompat.FontCallback() {
    override fun onFontRetrieved(typeface: Typeface) {
        // The appearance's style is applied on top of the fetched font.
        appearance.typeface = Typeface.create(typeface, appearance.style)
        appearance.fontLoaded = true
        // false because the font arrived through the fetch callback, not synchronously.
        callback.onFontRetrieved(appearance.typeface, false)
    }

    override fun onFontRetrievalFailed(reason: Int) {
        // A failure also marks the font loaded, so loaded means the fetch has finished, not that
        // it succeeded. The typeface is left as it was.
        appearance.fontLoaded = true
        callback.onFontRetrievalFailed(reason)
    }
}
