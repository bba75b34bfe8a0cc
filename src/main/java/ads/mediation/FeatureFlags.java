package ads.mediation;

/** Features of the ad engine that are switched on for this build. */
public final class FeatureFlags {
    /** MRAID banners are supported. */
    public static boolean mraidEnabled = true;
    /** HLS video needs a player with HLS support, which this app does not bundle. */
    public static boolean hlsEnabled = false;

    /**
     * Not instantiable; the flags are static and can change at run time.
     */
    private FeatureFlags() {}
}
