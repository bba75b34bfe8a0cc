package styling

import android.content.Context
import android.widget.TextView
import helpers.ResourceCompat

/**
 * Marks this option as chosen (background drawableId, text colour textColorRes) and other as the
 * unchosen one (background colour otherBackgroundRes), as ResourceCompat.applyToggleStyle.
 */
fun TextView.setBackgroundStyle(
    drawableId: Int,
    context: Context,
    textColorRes: Int,
    other: TextView,
    otherBackgroundRes: Int
) = ResourceCompat.applyToggleStyle(this, drawableId, context, textColorRes, other, otherBackgroundRes)
