// Stand-in for Amplituda (linc.com.amplituda, com.github.lincollincol:amplituda, not served; its native library cannot load on the JVM): decodes with Debian's ffmpeg.
package linc.com.amplituda;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

/**
 * Computes amplitudes synchronously, on the calling thread: ffmpeg decodes the input to mono 16-bit
 * PCM at 8000 Hz, and each chunk of 400 samples (50 ms) gives one value, the chunk's peak scaled to
 * 0..100 (the last, shorter chunk included).
 */
public final class Amplituda {
    static final int SAMPLE_RATE = 8000;
    static final int SAMPLES_PER_AMPLITUDE = 400;

    private final Context context;

    public Amplituda(Context context) {
        this.context = context;
    }

    public AmplitudaProcessingOutput<String> processAudio(String path) {
        return process(path, new File(path));
    }

    public AmplitudaProcessingOutput<File> processAudio(File file) {
        return process(file, file);
    }

    /** A raw resource (R.raw.x): copied to a temporary file, which is deleted afterwards. */
    public AmplitudaProcessingOutput<Integer> processAudio(int rawResId) {
        File tmp = null;
        try {
            tmp = File.createTempFile("amplituda", ".audio");
            try (InputStream in = context.getResources().openRawResource(rawResId)) {
                Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return process(rawResId, tmp);
        } catch (Exception e) {
            return failed(rawResId, new AmplitudaException("Cannot read raw resource " + rawResId + ": " + e, e));
        } finally {
            if (tmp != null) tmp.delete();
        }
    }

    private static <T> AmplitudaProcessingOutput<T> process(T input, File file) {
        if (file == null || !file.isFile()) {
            return failed(input, new AmplitudaException("No such file: " + file));
        }
        try {
            return new AmplitudaProcessingOutput<>(new AmplitudaResult<>(input, amplitudes(file)), null);
        } catch (AmplitudaException e) {
            return failed(input, e);
        }
    }

    private static <T> AmplitudaProcessingOutput<T> failed(T input, AmplitudaException e) {
        return new AmplitudaProcessingOutput<>(new AmplitudaResult<>(input, new int[0]), e);
    }

    static int[] amplitudes(File file) throws AmplitudaException {
        // Unlike the library, which decodes in-process through its bundled native FFmpeg, this
        // stub runs an external ffmpeg program, found through the system property ffmpegkit.ffmpeg
        // or else as plain ffmpeg on the PATH. Its raw PCM is read from standard output.
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("ffmpegkit.ffmpeg", "ffmpeg"),
                "-nostdin", "-hide_banner", "-v", "error", "-i", file.getPath(),
                "-vn", "-ac", "1", "-ar", String.valueOf(SAMPLE_RATE), "-f", "s16le", "-");
        pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        Process process;
        try {
            process = pb.start();
        } catch (IOException e) {
            throw new AmplitudaException("Cannot start ffmpeg: " + e, e);
        }
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Thread errReader = new Thread(() -> {
            try (InputStream in = process.getErrorStream()) {
                in.transferTo(err);
            } catch (IOException ignored) {
            }
        }, "amplituda-stderr");
        errReader.setDaemon(true);
        errReader.start();

        int[] out = new int[64];
        int count = 0;
        int peak = 0;
        int inChunk = 0;
        try (InputStream in = new BufferedInputStream(process.getInputStream())) {
            int lo;
            while ((lo = in.read()) >= 0) {
                int hi = in.read();
                if (hi < 0) break;
                int sample = Math.abs((short) ((hi << 8) | lo));
                if (sample > peak) peak = sample;
                if (++inChunk == SAMPLES_PER_AMPLITUDE) {
                    if (count == out.length) out = Arrays.copyOf(out, count * 2);
                    out[count++] = scale(peak);
                    peak = 0;
                    inChunk = 0;
                }
            }
            if (inChunk > 0) {
                if (count == out.length) out = Arrays.copyOf(out, count + 1);
                out[count++] = scale(peak);
            }
            int exit = process.waitFor();
            errReader.join();
            if (exit != 0) {
                throw new AmplitudaException("ffmpeg exited with " + exit + " decoding " + file + ": "
                        + err.toString(StandardCharsets.UTF_8).trim());
            }
        } catch (IOException e) {
            throw new AmplitudaException("Cannot read ffmpeg's output for " + file + ": " + e, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            process.destroy();
            throw new AmplitudaException("Interrupted decoding " + file, e);
        }
        return Arrays.copyOf(out, count);
    }

    private static int scale(int peak) {
        return Math.min(100, Math.round(peak * 100f / 32768f));
    }
}
