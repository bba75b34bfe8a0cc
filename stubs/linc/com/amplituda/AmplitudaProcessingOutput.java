// Stand-in for Amplituda (linc.com.amplituda, com.github.lincollincol:amplituda, not served; its native library cannot load on the JVM): decodes with Debian's ffmpeg.
package linc.com.amplituda;

/** What {@link Amplituda#processAudio} computed: the result, or the error that stopped it. */
public final class AmplitudaProcessingOutput<T> {
    private final AmplitudaResult<T> result;
    private final AmplitudaException error;

    AmplitudaProcessingOutput(AmplitudaResult<T> result, AmplitudaException error) {
        this.result = result;
        this.error = error;
    }

    /**
     * Returns the result. On an error the listener is called first (on this thread) and the result
     * returned has no amplitudes, so the caller never gets null.
     */
    public AmplitudaResult<T> get(AmplitudaErrorListener errorListener) {
        if (error != null && errorListener != null) errorListener.onError(error);
        return result;
    }
}
