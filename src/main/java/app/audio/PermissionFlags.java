package app.audio;

import android.content.pm.PackageManager;

/** Package manager query flags in the object form API 33 takes. */
public final class PermissionFlags {
    /** MATCH_ALL (0x20000), the flag older levels pass as an int. */
    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
        // ResolveInfoFlags exists only from API 33, so callers must check the level first.
        return PackageManager.ResolveInfoFlags.of(131072L);
    }
}
