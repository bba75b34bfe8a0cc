package config;

import java.util.HashMap;
import java.util.Map;

/** The parameters sent with an ad request. */
public class MediationConfig {
    /**
     * Mutable and empty at first; callers fill it after construction.
     */
    public final Map<String, String> params = new HashMap<>();
}
