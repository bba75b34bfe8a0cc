package helpers

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

object DebugLog {
    /** Gives textView the background drawable and the text colour, both as resources. */
    @JvmStatic
    fun setBackgroundAndTextColor(textView: TextView, backgroundRes: Int, context: Context, textColorRes: Int) {
        textView.setBackgroundResource(backgroundRes)
        // setTextColor takes a colour value, not a resource id, so the id is resolved through the
        // context first.
        textView.setTextColor(ContextCompat.getColor(context, textColorRes))
    }
}
