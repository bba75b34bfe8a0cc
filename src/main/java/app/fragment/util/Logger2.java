package app.fragment.util;

/** Checks of the ad engine's decompiled code. */
public final class Logger2 {
    private Logger2() {}

    /** The value can never exist where this is called: anything but null is an error. */
    public static void throwIfNotNull(Object value) {
        // Null passes silently. Any other value throws, and the exception message includes the
        // value.
        if (value != null) {
            throw new IllegalStateException("Unexpected value " + value);
        }
    }
}
