/*
 * Computes a bit set once at class load: MRAID if the feature flag is on, UNITY if the Unity
 * activity class or native library loads.
 */
package ads.mediation;

public abstract class EnvironmentFlags {
    public static int flags = 0;

    static {
        if (FeatureFlags.mraidEnabled) {
            // The constants are compile-time values, so using them above their declarations is
            // legal.
            flags |= EnvironmentFlags.MRAID;
        }

        boolean hasUnity = true;
        try {
            Class.forName("com.unity3d.player.UnityPlayerActivity");
        }
        catch (Throwable t) {
            try {
                Runtime.getRuntime().loadLibrary("unity");
            } catch (Throwable tt) {
                hasUnity = false;
            }
        }

        if (hasUnity) {
            flags |= EnvironmentFlags.UNITY;
        }
    }

    public static final int MRAID = 1 << 1;
    public static final int UNITY = 1 << 0;
}
