package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** A colour resource's value for a context (ContextCompat.getColor). */
object ColorCompat {
    /**
     * The colour is resolved for the given context, so its configuration and theme apply.
     */
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
