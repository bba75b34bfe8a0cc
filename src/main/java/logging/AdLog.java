package logging;

/** The ad engine's log under the name some of its classes use: the same calls as ViewBindings. */
public final class AdLog extends ViewBindings {
    private AdLog() {}
}
