package compat;

/** Wraps the object that does the work: delegate. */
public class WrapperDelegate {
    /**
     * Fixed at construction; the wrapper never replaces it.
     */
    public final Object delegate;

    public WrapperDelegate(Object delegate) {
        this.delegate = delegate;
    }
}
