// Stand-in for Amplituda (linc.com.amplituda, com.github.lincollincol:amplituda, not served; its native library cannot load on the JVM): decodes with Debian's ffmpeg.
package linc.com.amplituda;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The amplitudes of one input: one value per 50 ms of audio, the chunk's peak scaled to 0..100. */
public final class AmplitudaResult<T> {
    private final T input;
    private final int[] amplitudes;

    AmplitudaResult(T input, int[] amplitudes) {
        this.input = input;
        this.amplitudes = amplitudes;
    }

    public T getInputAudio() {
        return input;
    }

    public List<Integer> amplitudesAsList() {
        List<Integer> list = new ArrayList<>(amplitudes.length);
        for (int a : amplitudes) list.add(a);
        return Collections.unmodifiableList(list);
    }
}
