package styling

import android.content.Context
import android.view.View
import android.widget.TextView
import app.audio2.applyToggleStyle

/**
 * JvmStatic lets Java call ToggleStyle.highlight directly, without going through INSTANCE.
 */
object ToggleStyle {
    /** The chosen toggle of a sort dialog's pair; see applyToggleStyle. */
    @JvmStatic
    fun highlight(chosen: TextView, background: Int, context: Context, textColor: Int, other: View, otherBackgroundColor: Int) =
        chosen.applyToggleStyle(background, context, textColor, other, otherBackgroundColor)
}
