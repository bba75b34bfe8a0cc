/*
 * Builds and updates a MaterialButton's background as layered drawables from the style values held
 * in its fields. rebuildBackground creates a RippleDrawable whose content is an InsetDrawable
 * around a two-layer LayerDrawable (a top surface shape, then the tinted background shape) and
 * whose mask is another shape, then installs it on the button by reflection. getBackgroundShape
 * and rippleShape walk that same layering, so updateShapeAppearance and updateStroke change
 * nothing until rebuildBackground has run. Callers set the fields first, then rebuild or call the
 * matching update method.
 */
package app.material

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import com.app.resort.audio.cutter.music.editor.R
import com.google.android.material.button.MaterialButton
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.color.MaterialColors
import com.google.android.material.ripple.RippleUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.Shapeable

class MaterialButtonHelper(val button: MaterialButton, shapeAppearanceModel: ShapeAppearanceModel) {
    /**
     * Shared by every shape drawable built here; it is set from the constructor argument in init
     * and replaced by updateShapeAppearance.
     */
    var shapeAppearance: ShapeAppearanceModel
    /**
     * The insets are read only when rebuildBackground creates the InsetDrawable, so changing them
     * alters the current background only after a rebuild.
     */
    var insetLeft = 0
    var insetRight = 0
    var insetTop = 0
    var insetBottom = 0
    var strokeWidth = 0
    var elevation = 0
    var tintMode: PorterDuff.Mode? = null
    var cornerRadius = 0
    var backgroundTint: ColorStateList? = null
    var strokeColor: ColorStateList? = null
    var rippleColor: ColorStateList? = null
    var maskDrawable: MaterialShapeDrawable? = null
    var rippleDrawable: RippleDrawable? = null
    var checked = false
    var enabled = true
    var surfaceColorEnabled = false
    /**
     * While false, updatePadding rebuilds the whole background on each call.
     */
    var initialized = false
    var cornerRadiusSet = false
    val rippleShape: Shapeable?
        get() {
            // The ripple built in rebuildBackground has two layers, content and mask, so this
            // returns the mask at index 1; index 2 is used only if a third layer exists.
            return if (rippleDrawable != null && rippleDrawable!!.numberOfLayers > 1) {
                if (rippleDrawable!!.numberOfLayers > 2) rippleDrawable!!.getDrawable(2) as Shapeable else
                    rippleDrawable!!.getDrawable(
                        1
                    ) as Shapeable
            } else null
        }

    fun getBackgroundShape(forTopSurface: Boolean): MaterialShapeDrawable? {
        return if (rippleDrawable != null && rippleDrawable!!.numberOfLayers > 0) {
            // The casts assume the exact nesting that rebuildBackground creates; a ripple with any
            // other layering throws ClassCastException here.
            val insetDrawable = rippleDrawable!!.getDrawable(0) as InsetDrawable
            val layerDrawable =
                insetDrawable.drawable as LayerDrawable
            // Index 0 is the top surface and index 1 the tinted background, matching the array
            // order in rebuildBackground.
            layerDrawable.getDrawable(if (forTopSurface) 0 else 1) as MaterialShapeDrawable
        } else null
    }

    fun updateShapeAppearance(shapeAppearanceModel: ShapeAppearanceModel) {
        shapeAppearance = shapeAppearanceModel
        if (getBackgroundShape(false) != null) {
            getBackgroundShape(false)!!.setShapeAppearanceModel(shapeAppearanceModel)
        }
        if (getBackgroundShape(true) != null) {
            getBackgroundShape(true)!!.setShapeAppearanceModel(shapeAppearanceModel)
        }
        if (rippleShape != null) {
            rippleShape!!.setShapeAppearanceModel(shapeAppearanceModel)
        }
    }

    fun updatePadding(topPaddingDiff: Int, bottomPaddingDiff: Int) {
        // The paddings are read before the rebuild, so the adjustment starts from the values the
        // button had before this call.
        val bottomPadding = button.paddingBottom
        val endPadding = button.paddingEnd
        val startPadding = button.paddingStart
        val topPadding = button.paddingTop
        val prevTopInset = insetTop
        val prevBottomInset = insetBottom
        insetBottom = bottomPaddingDiff
        insetTop = topPaddingDiff
        if (!initialized) {
            rebuildBackground()
        }
        // Example: a top padding of 10 with an old insetTop of 4 and a new one of 6 becomes 10 + 6
        // - 4 = 12, so the padding moves by exactly the inset change.
        button.setPaddingRelative(
            startPadding, topPadding + topPaddingDiff - prevTopInset,
            endPadding, bottomPadding + bottomPaddingDiff - prevBottomInset)
    }

    fun updateStroke() {
        val backgroundDrawable = getBackgroundShape(false)
        val topSurfaceDrawable = getBackgroundShape(true)
        if (backgroundDrawable != null) {
            // stroke width, then stroke color
            backgroundDrawable.strokeWidth = strokeWidth.toFloat()
            backgroundDrawable.invalidateSelf()
            backgroundDrawable.setStrokeColor(strokeColor)
            if (topSurfaceDrawable != null) {
                // The top surface stroke uses colorSurface only when surfaceColorEnabled is set;
                // otherwise it uses colour 0, which is fully transparent.
                val color = if (surfaceColorEnabled) MaterialColors.getColor(
                    button,
                    R.attr.colorSurface
                ) else 0
                topSurfaceDrawable.strokeWidth = strokeWidth.toFloat()
                topSurfaceDrawable.invalidateSelf()
                topSurfaceDrawable.setStrokeColor(ColorStateList.valueOf(color))
            }
        }
    }

    fun rebuildBackground() {
        val bgDrawable = MaterialShapeDrawable(shapeAppearance)
        // Lets the background shape adjust its colour for elevation using the button's theme.
        bgDrawable.initializeElevationOverlay(button.context)
        val tint = tintMode
        if (tint != null) {
            DrawableCompat.setTintMode(bgDrawable, tint)
        }
        val strokeWidth = strokeWidth.toFloat()
        val strokeColor = strokeColor
        DrawableCompat.setTintList(bgDrawable, backgroundTint)
        // stroke width, then stroke color
        bgDrawable.strokeWidth = strokeWidth
        bgDrawable.invalidateSelf()
        bgDrawable.setStrokeColor(strokeColor)
        val topSurfaceDrawable = MaterialShapeDrawable(shapeAppearance)
        topSurfaceDrawable.setTint(Color.TRANSPARENT)
        val strokeWidth1 = strokeWidth.toFloat()
        val topSurfaceColor = if (surfaceColorEnabled) MaterialColors.getColor(
            button,
            R.attr.colorSurface
        ) else Color.TRANSPARENT
        topSurfaceDrawable.strokeWidth = strokeWidth1
        topSurfaceDrawable.invalidateSelf()
        topSurfaceDrawable.setStrokeColor(ColorStateList.valueOf(topSurfaceColor))
        // The mask limits where the ripple draws to the same shape as the background.
        maskDrawable = MaterialShapeDrawable(shapeAppearance)
        DrawableCompat.setTint(maskDrawable!!, -1)
        val rippleColorStateList = RippleUtils.sanitizeRippleDrawableColor(rippleColor)
        rippleDrawable = RippleDrawable(
            rippleColorStateList,
            InsetDrawable(
                LayerDrawable(arrayOf<Drawable>(topSurfaceDrawable, bgDrawable)),
                insetLeft,
                insetTop,
                insetRight,
                insetBottom
            ), maskDrawable
        )
        // setInternalBackground is package-private in MaterialButton, whose own helper calls it.
        MaterialButton::class.java.getDeclaredMethod("setInternalBackground", Drawable::class.java).apply { isAccessible = true }.invoke(button, rippleDrawable)
        // Elevation and drawable state are applied after installation by reading the shape back
        // from the new ripple through getBackgroundShape.
        val background = getBackgroundShape(false)
        if (background != null) {
            background.elevation = elevation.toFloat()
            background.setState(button.drawableState)
        }
    }

    init {
        // Assigns the non-null shapeAppearance, which has no initializer of its own.
        this.shapeAppearance = shapeAppearanceModel
    }
}
