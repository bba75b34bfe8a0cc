package savedscreen;

/** Told whether the app may write system settings (needed to set a ringtone). */
public interface WriteSettingsCallback {
    /**
     * granted is true only when writing system settings is allowed at the time of the check.
     */
    void onResult(boolean granted);
}
