/*
 * Keeps a bottom sheet's content clear of the status bar while the sheet moves, and switches the
 * status-bar appearance to match. When it is built, it works out once whether the sheet's
 * background is light. updateWindow records the window's own status-bar appearance so it can be
 * restored later. Each drag or state callback then runs adjustPadding. That method either pads the
 * sheet down and applies the sheet's appearance, or removes the padding and restores the window's.
 */
package app.ui.insets

import android.view.View
import android.view.Window
import android.widget.FrameLayout
import app.common.ColorChecks
import app.common.NavigationHelper
import app.view.InsetsController
import app.view.ViewInsets
import app.view.ViewTints
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetInsetsCallback(
    layout: FrameLayout,
    private val insetsHelper: ViewInsets
) : SheetCallback() {

    /**
     * Set only through updateWindow; while it is null, adjustPadding still changes padding but
     * leaves the status bar alone.
     */
    private var window: Window? = null

    private var lightStatusBars = false

    /**
     * The fill color of the sheet's shape drawable comes first, then the view's background tint,
     * then the color of its background drawable. The result is null when none of these gives a
     * color.
     */
    private val lightBackground: Boolean? = BottomSheetBehavior.from(layout).shapeDrawable.let {
        val backgroundTint = when {
            it != null -> it.drawableState.fillColor
            else -> ViewTints.getBackgroundTint(layout)
        }
        if (backgroundTint != null) {
            ColorChecks.isLight(backgroundTint.defaultColor)
        } else {
            NavigationHelper.colorStateListOf(layout.background)?.defaultColor?.let { ColorChecks.isLight(it) }
        }
    }

    override fun onDragStart(view: View) {
        adjustPadding(view)
    }

    override fun onDragEnd(view: View) {
        adjustPadding(view)
    }

    override fun onStateChange(newState: Int, view: View) {
        adjustPadding(view)
    }

    fun adjustPadding(view: View) {
        // The sheet has moved above the top inset. With an inset of 60 and a top of 20, the top
        // padding becomes 40, so the content starts just below the status bar.
        if (view.top < insetsHelper.topInset()) {
            // A null lightBackground falls back to the window's recorded appearance.
            window?.let { window ->
                InsetsController(window, window.decorView).controller.setLightStatusBars(lightBackground ?: lightStatusBars)
            }
            view.setPadding(view.paddingLeft, insetsHelper.topInset() - view.top, view.paddingRight, view.paddingBottom)
        } else if (view.top != 0) {
            window?.let { window ->
                InsetsController(window, window.decorView).controller.setLightStatusBars(lightStatusBars)
            }
            view.setPadding(view.paddingLeft, 0, view.paddingRight, view.paddingBottom)
        }
    }

    fun updateWindow(newWindow: Window?) {
        // Returning early for the same window stops the stored value from being overwritten by an
        // appearance this callback set itself.
        if (window === newWindow) return
        window = newWindow
        if (newWindow != null) {
            this.lightStatusBars = InsetsController(newWindow, newWindow.decorView).controller.isLightStatusBars()
        }
    }

}
