/*
 * Reads and writes typed values in the app_data shared preferences, the same file
 * BillingRepository writes premium_user to.
 */
package preferences

import android.content.Context

/** The app's preferences file "app_data" (premium_user, saved_items, ...). */
class AppPreferences(val context: Context) {
    private val prefs = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)

    fun getValue(key: String, default: Int): Int = prefs.getInt(key, default)

    fun getValue(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    /**
     * apply writes in the background, and this class has no Boolean setter.
     */
    fun putValue(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
}
