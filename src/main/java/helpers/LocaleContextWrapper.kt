package helpers

import android.content.Context
import android.content.ContextWrapper

/** Wraps the context whose configuration carries the chosen locale. */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)
