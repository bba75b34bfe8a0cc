/*
 * Reads text styling from a style resource into fields, settles on a typeface and applies size,
 * color, shadow and letter spacing to a TextPaint. The typeface comes from a font resource, loaded
 * at once by loadFont when it is already cached, or later through fetchFont and a ResourcesCompat
 * callback. Otherwise resolveTypeface builds one from the family name or the typeface index. The
 * typeface and fontLoaded fields are shared by these paths, and once fontLoaded is set, loadFont
 * returns the stored typeface.
 */
package app.ui.textappearance

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Log
import android.util.TypedValue
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.resources.MaterialResources as Intrinsics
import app.ui.styles.ThemeAttributes
import com.google.android.material.resources.TypefaceUtils as NavigationHelper
import com.google.android.material.resources.TextAppearanceFontCallback as BaseTask

class TextAppearance(context: Context, @StyleRes id: Int) {

    var textSize: Float
    var textColor: ColorStateList?
    val style: Int
    /**
     * Starts null and is filled by resolveTypeface, loadFont or fetchFont; resolveTypeface leaves
     * an existing value alone.
     */
    var typeface: Typeface? = null

    val typefaceIndex: Int

    /**
     * Zero means no font resource, and fetchFont then treats the font as already settled.
     */
    val fontId: Int

    val fontFamily: String?

    var fontLoaded = false

    val shadowColor: ColorStateList?

    val shadowDx: Float

    val shadowDy: Float

    val shadowRadius: Float

    val hasLetterSpacing: Boolean

    val letterSpacing: Float

    init {
        // Each styled-attribute array is recycled before the variable is reused for the second
        // read.
        var a = context.obtainStyledAttributes(id, ThemeAttributes.ImageAttrs)
        textSize = a.getDimension(0, 0f)
        textColor = Intrinsics.getColorStateList(context, a, 3)
        Intrinsics.getColorStateList(context, a, 4)
        Intrinsics.getColorStateList(context, a, 5)
        style = a.getInt(2, 0)
        typefaceIndex = a.getInt(1, 1)
        // When the attribute holds a plain string instead of a font reference, getResourceId
        // returns its default 0 and only fontFamily is set.
        val fontNameAttr = if (a.hasValue(12)) 12 else 10
        fontId = a.getResourceId(fontNameAttr, 0)
        fontFamily = a.getString(fontNameAttr)
        a.getBoolean(14, false)
        shadowColor = Intrinsics.getColorStateList(context, a, 6)
        shadowDx = a.getFloat(7, 0f)
        shadowDy = a.getFloat(8, 0f)
        shadowRadius = a.getFloat(9, 0f)
        a.recycle()
        a = context.obtainStyledAttributes(id, ThemeAttributes.ScrollAttrs)
        // hasValue tells an unset attribute from an explicit 0, so the paint's own spacing is kept
        // when the style sets none.
        hasLetterSpacing = a.hasValue(0)
        letterSpacing = a.getFloat(0, 0f)
        a.recycle()
    }

    /**
     * Example: with no family name, typefaceIndex 3 and style 1, this yields
     * Typeface.create(MONOSPACE, 1).
     */
    fun resolveTypeface() {
        if(typeface == null) {
            typeface = fontFamily?.let { Typeface.create(it, style) }
        }
        if(typeface == null) {
            when(typefaceIndex) {
                1 -> typeface = Typeface.SANS_SERIF
                2 -> typeface = Typeface.SERIF
                3 -> typeface = Typeface.MONOSPACE
                else -> typeface = Typeface.DEFAULT
            }
            typeface = Typeface.create(typeface, style)
        }
    }

    /**
     * fontLoaded is set even when loading fails or is skipped, so the resource is tried once and
     * later calls return the fallback from resolveTypeface.
     */
    fun loadFont(context: Context): Typeface? {
        if(fontLoaded) {
            return typeface
        }
        if(!context.isRestricted()) {
            try {
                typeface = ResourcesCompat.getFont(context, fontId)
                // Re-applies the requested style to the loaded font.
                typeface = if(typeface != null) Typeface.create(typeface, style) else typeface
            } catch(ignored: UnsupportedOperationException) {
            } catch(ignored: Resources.NotFoundException) {
            } catch(e: Exception) {
                Log.d("TextAppearance", "Error loading font $fontFamily", e)
            }
        }
        resolveTypeface()
        fontLoaded = true
        return typeface
    }

    /**
     * When the font is not settled, loading runs asynchronously and the result goes to callback
     * through the AudioItem wrapper. Failures mark the font settled and report a code.
     */
    fun fetchFont(context: Context, callback: BaseTask) {
        if(hasFontResource(context)) {
            loadFont(context)
        } else {
            resolveTypeface()
        }
        if(fontId == 0) {
            fontLoaded = true
        }
        if(fontLoaded) {
            callback.onFontRetrieved(typeface, true)
            return
        }
        try {
            val fontLoadCallback: ResourcesCompat.FontCallback = AudioItem(this, callback)
            if(context.isRestricted()) {
                // a restricted context cannot load fonts; report the failure through the wrapper
                fontLoadCallback.callbackFailAsync(-4, null)
            } else {
                ResourcesCompat.getFont(context, fontId, TypedValue(), Typeface.NORMAL, fontLoadCallback)
            }
        } catch(e: Resources.NotFoundException) {
            fontLoaded = true
            callback.onFontRetrievalFailed(1)
        } catch(e: Exception) {
            Log.d("TextAppearance", "Error loading font $fontFamily", e)
            fontLoaded = true
            callback.onFontRetrievalFailed(-3)
        }
    }

    /**
     * True only for a font already in the cache, so callers load synchronously just in that case.
     */
    fun hasFontResource(context: Context): Boolean {
        return fontId != 0 && !context.isRestricted() && ResourcesCompat.getCachedFont(context, fontId) != null
    }

    fun applyToPaint(context: Context, textPaint: TextPaint, callback: BaseTask?) {
        applyFontToPaint(context, textPaint, callback)
        val textColor = textColor
        // Picks the color for the paint's drawable state, its default when no state matches, and
        // black when no color was set.
        textPaint.color = if(textColor != null) textColor.getColorForState(textPaint.drawableState, textColor.defaultColor) else Color.BLACK
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, if(shadowColor != null) shadowColor.getColorForState(textPaint.drawableState, shadowColor.defaultColor) else Color.TRANSPARENT)
    }

    /**
     * Without a cached font, the paint gets the fallback typeface now and fetchFont runs with a
     * MediationAdapter built from this object, the paint and the callback.
     */
    fun applyFontToPaint(context: Context, textPaint: TextPaint, callback: BaseTask?) {
        if(hasFontResource(context)) {
            applyTypefaceToPaint(context, textPaint, loadFont(context))
        } else {
            resolveTypeface()
            applyTypefaceToPaint(context, textPaint, typeface)
            fetchFont(context,  MediationAdapter(this, context, textPaint, callback))
        }
    }

    fun applyTypefaceToPaint(context: Context, textPaint: TextPaint, typeface: Typeface?) {
        var tf = typeface
        val newTypeface = NavigationHelper.maybeCopyWithFontWeightAdjustment(context.resources.configuration, tf!!)
        if(newTypeface != null) {
            // When the adjustment returns null, the original typeface is kept.
            tf = newTypeface
        }
        textPaint.typeface = tf
        // Keeps the style bits that were requested but are missing from the typeface. Example:
        // style 3 with a bold typeface (1) gives 2, so italic is faked with a skew of -0.25 and
        // bold is not.
        val fake = tf!!.style.inv() and style
        textPaint.isFakeBoldText = (fake and Typeface.BOLD) != 0
        textPaint.textSkewX = if((fake and Typeface.ITALIC) != 0) -0.25f else 0f
        textPaint.textSize = textSize
        if(hasLetterSpacing) {
            textPaint.letterSpacing = letterSpacing
        }
    }
}
