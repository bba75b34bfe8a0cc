package listeners;

/** A viewability session bound to one view; stop() ends it. */
public class AdListenerHolder {
    public Object listener;
    public boolean stopped;

    public AdListenerHolder(Object listener) {
        this.listener = listener;
    }

    public void stop() {
        stopped = true;
        // Dropping the reference lets the listener be collected once the session has stopped.
        listener = null;
    }
}
