package app.context

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Wraps a Context so it can be passed around as a single value.
 */
class ContextHolder(
    val context: Context
) {
    /** Whether the app may read the device's audio (READ_MEDIA_AUDIO from Android 13, storage before). */
    val isGalleryPermitted: Boolean
        get() = ContextCompat.checkSelfPermission(
            context,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
            else Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
}
