package host;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands for the device's text-to-speech engine when the app synthesizes to a file: Robolectric's
 * TextToSpeech writes only the text, so this shadow hands the work to Debian's espeak-ng
 * ({@code espeak-ng -w FILE -s SPEED -p PITCH TEXT}) with the speech rate and pitch the app set on the
 * TextToSpeech (Android's 1.0 = espeak-ng's 175 words a minute and pitch 50). As the engine does, it
 * returns at once, synthesizes on its own thread, and tells the UtteranceProgressListener onStart and
 * then onDone (onError if espeak-ng fails); the file appears whole when done. ShadowMediaPlayer is told
 * the WAV's real duration so the app can play it. Registered for every test in robolectric.properties.
 */
@Implements(TextToSpeech.class)
public class EspeakTextToSpeech extends ShadowTextToSpeech {
    @RealObject
    private TextToSpeech realTts;

    @Implementation
    @Override
    protected int synthesizeToFile(CharSequence text, Bundle params, File file, String utteranceId) {
        // Reads the rate and pitch stored by setSpeechRate and setPitch from the TextToSpeech's
        // private mParams field.
        Bundle set = ReflectionHelpers.getField(realTts, "mParams");
        // Rate and pitch share one scale on which 100 is normal.
        int rate = rate(params, set, TextToSpeech.Engine.KEY_PARAM_RATE);
        int pitch = rate(params, set, "pitch");
        // espeak-ng writes to FILE.part, and the rename gives the whole file at once. A rate of
        // 150 gives 175*150/100 = 262 words a minute. Pitch is held to 0..99, so a pitch of 200
        // gives 99.
        String[] command = {"espeak-ng", "-w", file.getPath() + ".part", "-s", String.valueOf(175 * rate / 100),
                "-p", String.valueOf(Math.max(0, Math.min(99, 50 * pitch / 100))), text.toString()};
        // The listener is taken now, so one set later is not told about this utterance.
        UtteranceProgressListener listener = getUtteranceProgressListener();
        Thread worker = new Thread(() -> {
            if (listener != null) {
                listener.onStart(utteranceId);
            }
            boolean done = false;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                // Reading all output stops espeak-ng from blocking on a full pipe before waitFor.
                process.getInputStream().readAllBytes();
                File part = new File(command[2]);
                // Success needs both exit code 0 and a successful rename.
                done = process.waitFor() == 0 && part.renameTo(file);
                if (done) {
                    // Registering the duration under this path lets MediaPlayer report it.
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                            new ShadowMediaPlayer.MediaInfo(durationMillis(file), 0));
                }
            } catch (IOException | InterruptedException e) {
                done = false;
            }
            if (listener != null) {
                if (done) {
                    listener.onDone(utteranceId);
                } else {
                    listener.onError(utteranceId, TextToSpeech.ERROR_SYNTHESIS);
                }
            }
        }, "espeak-ng");
        worker.start();
        // SUCCESS only means the work has started; the result arrives through the listener.
        return TextToSpeech.SUCCESS;
    }

    /** The value (Android's, 100 = normal) the call's params or else the TextToSpeech's own settings hold. */
    private static int rate(Bundle params, Bundle set, String key) {
        // The call's params win over the stored settings. With neither, the value is 100.
        Object value = params != null && params.containsKey(key) ? params.get(key) : set == null ? null : set.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // A non-numeric string throws NumberFormatException.
        return value instanceof String ? Integer.parseInt((String) value) : 100;
    }

    /** A PCM WAV's length: its data bytes over its byte rate (header field at offset 28). */
    private static int durationMillis(File wav) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            in.seek(28);
            // WAV header fields are little-endian and readInt is big-endian, hence the
            // reverseBytes.
            int byteRate = Integer.reverseBytes(in.readInt());
            // Assumes a 44-byte header. 88,244 bytes at 44,100 bytes a second gives
            // 88,200*1000/44,100 = 2000 ms. A non-positive byte rate gives 0.
            return byteRate <= 0 ? 0 : (int) ((wav.length() - 44) * 1000 / byteRate);
        }
    }
}
