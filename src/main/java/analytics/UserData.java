package analytics;

/** The user details that Analytics reports. */
public final class UserData {
    /**
     * Mutable and may be null; Analytics passes it to setUserId as it is.
     */
    public String userId;
}
