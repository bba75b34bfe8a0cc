// Stand-in for Amplituda (linc.com.amplituda, com.github.lincollincol:amplituda, not served; its native library cannot load on the JVM): decodes with Debian's ffmpeg.
package linc.com.amplituda;

/** Why the amplitudes of an input could not be computed (missing file, ffmpeg failure, unreadable resource). */
public class AmplitudaException extends Exception {
    private static final long serialVersionUID = 1L;

    public AmplitudaException(String message) {
        super(message);
    }

    public AmplitudaException(String message, Throwable cause) {
        super(message, cause);
    }
}
