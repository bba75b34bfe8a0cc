package app.callbacks;

/**
 * Receives the start of audio generation and any failure, as a message.
 */
public interface AudioGenerationListener {
    void onStart();

    void onError(String error);
}
