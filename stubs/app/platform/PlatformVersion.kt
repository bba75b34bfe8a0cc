package app.platform

import android.os.Build

/** Stand-in: the SDK level the app runs on. */
object PlatformVersion {
    val sdkInt: Int? = Build.VERSION.SDK_INT
}
