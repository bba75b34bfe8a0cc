// Stand-in for the device's media decoders behind MediaPlayer and MediaMetadataRetriever (Robolectric's
// shadows know no real file): real durations, read with Debian's ffprobe. Also installs the host's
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
    private static final Map<String, Integer> CACHE = new ConcurrentHashMap<>();

    private MediaDurations() {
    }

    /**
     * Registers the MediaStore stand-in for the "media" authority, tells MediaPlayer the real
     * duration of any file it is given (a path or a file:// or content://media uri) and copies the
     * files of -Dmedia=DIR, if given, into the emulated external storage's Music/ folder.
     */
    public static void install(Context context) {
        String media = System.getProperty("media", "");
        if (!media.isEmpty()) {
            File music = new File(Environment.getExternalStorageDirectory(), "Music");
            music.mkdirs();
            File[] files = new File(media).listFiles();
            if (files == null) {
                throw new IllegalArgumentException("-Dmedia=" + media + " is not a folder");
            }
            for (File f : files) {
                if (f.isFile()) {
                    try {
                        Files.copy(f.toPath(), new File(music, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            File f = file(context, ds);
            if (f == null || !f.isFile()) {
                return null;
            }
            return new ShadowMediaPlayer.MediaInfo(millis(f), 0);
        });
    }

    /** The duration in ms as ffprobe reads it, 0 when it cannot. Also told to MediaMetadataRetriever (by path and file:// uri). */
    public static int millis(File f) {
        String key = f.getAbsolutePath() + ":" + f.lastModified() + ":" + f.length();
        Integer ms = CACHE.get(key);
        if (ms == null) {
            ms = probe(f);
            CACHE.put(key, ms);
        }
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        // A retriever given the file's file:// uri (setDataSource(context, uri)) reads it under that uri.
        ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(f).toString(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return ms;
    }

    private static int probe(File f) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", f.getAbsolutePath()).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            p.waitFor();
            return (int) Math.round(Double.parseDouble(out) * 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    private static File file(Context context, DataSource ds) {
        try {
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
