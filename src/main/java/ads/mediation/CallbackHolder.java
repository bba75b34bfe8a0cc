package ads.mediation;

/** Holds a completion callback until it has been called once. */
public class CallbackHolder {
    /**
     * Mutable so the callback can be replaced or cleared after construction.
     */
    public Callback callback;

    public CallbackHolder(Callback callback) {
        this.callback = callback;
    }
}
