package host;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The Android host's microphone: feeds AudioRecord (through Robolectric's ShadowAudioRecord) a sine
 * tone at the pace a real microphone delivers it from its first read, 16-bit mono samples at the rate asked for.
 */
public final class Microphone {
    private Microphone() {
    }

    public static void feedSine(double hertz, int sampleRate) {
        // One-element arrays let the anonymous source update the counters; fed counts every sample
        // handed out so far, across all reads.
        long[] fed = {0};
        long[] start = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // The clock starts at the first read, not at feedSine, so time before recording
                // starts is never owed as a burst of samples.
                if (start[0] == 0) {
                    start[0] = System.nanoTime();
                }
                // This is when a real microphone would have produced all samples up to the end of
                // this read. For example, at 48000 Hz, 4800 more samples fall due 100 ms later.
                long due = start[0] + (fed[0] + size) * 1_000_000_000L / sampleRate;
                long wait = due - System.nanoTime();
                if (wait > 0) {
                    try {
                        Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                for (int i = 0; i < size; i++, fed[0]++) {
                    // fed carries the sample index across reads, so the tone's phase runs on
                    // without a jump. An amplitude of 12000 stays within 16-bit range.
                    data[offset + i] = (short) (12000 * Math.sin(2 * Math.PI * hertz * fed[0] / sampleRate));
                }
                return size;
            }
        });
    }

    public static void off() {
        ShadowAudioRecord.clearSource();
    }

    /** Duration of a media file in seconds, read with ffprobe. */
    public static double duration(java.io.File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", file.getPath()).start();
        // The output is read before waitFor; parseDouble throws if ffprobe printed no number.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }
}
