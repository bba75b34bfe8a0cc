package app.ui.textappearance

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import com.google.android.material.resources.TextAppearanceFontCallback

/**
 * TextAppearance.applyFontToPaint's callback: when the fetched font arrives it replaces the
 * fallback on the paint, and the caller's callback (if any) hears of the result.
 */
class MediationAdapter(
    private val appearance: TextAppearance,
    private val context: Context,
    private val textPaint: TextPaint,
    private val callback: TextAppearanceFontCallback?
) : TextAppearanceFontCallback() {
    override fun onFontRetrieved(typeface: Typeface, fontResolvedSynchronously: Boolean) {
        // The paint is updated first, so the caller's callback sees the new font already applied.
        appearance.applyTypefaceToPaint(context, textPaint, typeface)
        callback?.onFontRetrieved(typeface, fontResolvedSynchronously)
    }

    /**
     * On failure the paint keeps the fallback font.
     */
    override fun onFontRetrievalFailed(reason: Int) {
        callback?.onFontRetrievalFailed(reason)
    }
}
