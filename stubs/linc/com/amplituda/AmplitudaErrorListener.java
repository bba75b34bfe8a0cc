// Stand-in for Amplituda (linc.com.amplituda, com.github.lincollincol:amplituda, not served; its native library cannot load on the JVM): decodes with Debian's ffmpeg.
package linc.com.amplituda;

public interface AmplitudaErrorListener {
    void onError(AmplitudaException exception);
}
