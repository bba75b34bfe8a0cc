package handlers;

/** A session callback: kind selects what it does with target. */
public final class UpdateHandler {
    public final Object target;
    public final int kind;

    /**
     * Both are fixed once made; a different kind needs a new handler.
     */
    public UpdateHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
