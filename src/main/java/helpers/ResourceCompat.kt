package helpers

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Colour and background helpers of the sort dialogs' option buttons.
 */
object ResourceCompat {

    /** Gives view the text colour colorRes and hands back the dialog's binding. */
    @JvmStatic
    fun <T> applyColor(context: Context, colorRes: Int, view: TextView, binding: Lazy<T>): T {
        // The colour is set before binding.value is read, so it applies even when reading value
        // first creates the binding.
        view.setTextColor(ContextCompat.getColor(context, colorRes))
        // Later calls with the same Lazy get the same binding back; it is made only once.
        return binding.value
    }

    /** As applyColor. */
    @JvmStatic
    fun <T> resolve(context: Context, colorRes: Int, view: TextView, binding: Lazy<T>): T =
        applyColor(context, colorRes, view, binding)

    /** As applyColor. */
    @JvmStatic
    fun <T> tintAndGetValue(context: Context, colorRes: Int, view: TextView, binding: Lazy<T>): T =
        applyColor(context, colorRes, view, binding)

    /**
     * Marks selected as the chosen option (background drawableId, text colour textColorRes) and
     * other as the unchosen one (background colour otherBackgroundRes).
     */
    @JvmStatic
    fun applyToggleStyle(
        selected: TextView,
        drawableId: Int,
        context: Context,
        textColorRes: Int,
        other: TextView,
        otherBackgroundRes: Int
    ) {
        selected.setBackgroundResource(drawableId)
        selected.setTextColor(ContextCompat.getColor(context, textColorRes))
        // other gets a plain colour background, which replaces any drawable it had as the selected
        // option.
        other.setBackgroundColor(ContextCompat.getColor(context, otherBackgroundRes))
    }

    /** As applyToggleStyle. */
    @JvmStatic
    fun applyButtonStyle(
        selected: TextView,
        drawableId: Int,
        context: Context,
        textColorRes: Int,
        other: TextView,
        otherBackgroundRes: Int
    ) = applyToggleStyle(selected, drawableId, context, textColorRes, other, otherBackgroundRes)
}
