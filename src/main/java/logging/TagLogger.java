package logging;

/** A logger named by a class's simple name. */
public final class TagLogger {
    /**
     * Holds only the tag; this class has no log calls of its own.
     */
    public final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }
}
