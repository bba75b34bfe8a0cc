package app.clock;

/** A source of the current time in milliseconds; which clock it reads is up to the implementation. */
public interface Clock {
    /**
     * The value is in milliseconds; what zero stands for depends on the implementation.
     */
    long currentTime();
}
