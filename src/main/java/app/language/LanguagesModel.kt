/*
 * Holds one language row: its shown name, language code and optional icon.
 */
package app.language

import android.graphics.drawable.Drawable

data class LanguagesModel(
    val name: String, val code: String, val drawable: Drawable?

)
