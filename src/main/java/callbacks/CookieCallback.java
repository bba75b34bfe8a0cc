package callbacks;

import java.util.HashMap;

/** Takes a map of values read for it (cookies, or a referrer's fields); null when none were read. */
public interface CookieCallback {
    /**
     * A raw HashMap: keys and values are untyped, so callers cast what they read.
     */
    void onCookies(HashMap map);
}
