package app.context

import android.content.Context

/**
 * Wraps a Context so it can be passed around as a single value.
 */
class ContextHolder(
    val context: Context
)
