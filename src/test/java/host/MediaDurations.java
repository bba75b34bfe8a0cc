// Stand-in for the device's media decoders behind MediaPlayer and MediaMetadataRetriever (Robolectric's
// shadows know no real file): real durations and bitrates, read with Debian's ffprobe. Also installs the host's
// media: the MediaStore stand-in and the files given with -Dmedia=DIR.
package host;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MediaDurations {
    /**
     * Keyed by path, modification time and size, so a rewritten file is probed again. The map is
     * shared across threads.
     */
    private static final Map<String, int[]> CACHE = new ConcurrentHashMap<>();

    private MediaDurations() {
    }

    /**
     * Registers the MediaStore stand-in for the "media" authority, tells MediaPlayer the real
     * duration of any file it is given (a path or a file:// or content://media uri) and copies the
     * files of -Dmedia=DIR, if given, into the emulated external storage's Music/ folder.
     */
    public static void install(Context context) {
        // An empty value, the default, copies nothing.
        String media = System.getProperty("media", "");
        if (!media.isEmpty()) {
            File music = new File(Environment.getExternalStorageDirectory(), "Music");
            music.mkdirs();
            // listFiles returns null when the path is not a readable directory.
            File[] files = new File(media).listFiles();
            if (files == null) {
                throw new IllegalArgumentException("-Dmedia=" + media + " is not a folder");
            }
            for (File f : files) {
                // Only plain files are copied; subfolders are not.
                if (f.isFile()) {
                    try {
                        // REPLACE_EXISTING lets a repeated install overwrite the earlier copies.
                        Files.copy(f.toPath(), new File(music, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // "media" is MediaStore's authority, so the app's resolver queries reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            File f = file(context, ds);
            // A source that is no existing file gets no MediaInfo from here.
            if (f == null || !f.isFile()) {
                return null;
            }
            // The second argument, 0, is no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(millis(f), 0);
        });
    }

    /**
     * The duration in ms as ffprobe reads it, 0 when it cannot. Told to MediaMetadataRetriever (by path
     * and file:// uri) with the bitrate in bits per second, as a device gives it.
     */
    public static int millis(File f) {
        String key = f.getAbsolutePath() + ":" + f.lastModified() + ":" + f.length();
        int[] probed = CACHE.get(key);
        if (probed == null) {
            probed = probe(f);
            CACHE.put(key, probed);
        }
        // A retriever given the file's file:// uri (setDataSource(context, uri)) reads it under that uri.
        for (String source : new String[]{f.getAbsolutePath(), Uri.fromFile(f).toString()}) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(probed[0]));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, String.valueOf(probed[1]));
        }
        return probed[0];
    }

    /** {duration in ms, bitrate in bits per second}, each 0 when ffprobe cannot read it. */
    private static int[] probe(File f) {
        int[] probed = new int[2];
        try {
            // csv=p=0 prints "duration,bit_rate". For example, "12.345000,128000" becomes {12345,
            // 128000}.
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration,bit_rate",
                    "-of", "csv=p=0", f.getAbsolutePath()).redirectErrorStream(true).start();
            String[] out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().split(",");
            // Waits only after all output is read, so the process cannot stall on its pipe.
            p.waitFor();
            probed[0] = (int) Math.round(Double.parseDouble(out[0]) * 1000);
            probed[1] = Integer.parseInt(out[1]);
        } catch (Exception e) {
            // What was read stays; the rest is 0.
        }
        return probed;
    }

    private static File file(Context context, DataSource ds) {
        try {
            // DataSource keeps its source string in a private field, read here by reflection.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String s = String.valueOf(field.get(ds));
            if (s.startsWith("file://")) {
                return new File(Uri.parse(s).getPath());
            }
            if (s.startsWith("content://")) {
                android.database.Cursor c = context.getContentResolver().query(Uri.parse(s), new String[]{"_data"}, null, null, null);
                if (c == null) return null;
                try {
                    return c.moveToFirst() ? new File(c.getString(0)) : null;
                } finally {
                    c.close();
                }
            }
            return new File(s);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
