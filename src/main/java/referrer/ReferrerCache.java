package referrer;

import java.util.HashMap;

/** Referrer values read outside a collection pass, kept for it. */
public final class ReferrerCache {
    /**
     * Static, so values stay for the lifetime of the process.
     */
    public static final HashMap cache = new HashMap();
}
