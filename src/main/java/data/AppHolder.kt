package data

import android.content.Context

/** The app's context and its "app_data" preferences, as the onboarding screens read and write them. */
class AppHolder private constructor(val context: Context) {

    fun getShared(key: String, default: Boolean): Boolean =
        context.getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean(key, default)

    fun setSetting(key: String, value: Int) {
        // apply writes to disk in the background; a read right after still sees the new value.
        context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    companion object {
        @JvmStatic
        fun get(context: Context): AppHolder = AppHolder(context.applicationContext)
    }
}
