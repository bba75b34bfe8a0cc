package logging;

/** The ad engine's log under the name some of its classes use: the same calls as ViewBindings. */
public final class Logger extends ViewBindings {
    /**
     * Never instantiated; callers use the inherited static log methods through this name.
     */
    private Logger() {}
}
