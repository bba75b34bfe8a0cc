// Stand-in for Android's MediaStore (the system media provider, authority "media"), which Robolectric
// does not have: answers the app's audio, video, image and files queries from the media files found
// under the host's external storage folder. Durations are read with Debian's ffprobe.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each query scans Environment.getExternalStorageDirectory() again, fills one table per kind
 * (audio, video, images; "files" holds them all) and runs the app's projection, selection,
 * selectionArgs and sort order on it with SQLite, so selections such as "_data LIKE ?" or
 * "is_music != 0" work as on a device. A file keeps its _ID for the whole run. Rows inserted by the
 * app (e.g. a ringtone entry) point at files too and are found by the next scan; updates and deletes
 * act on the files' rows and, for delete, on the file.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * All four tables share these columns, so any projection works on any table.
     */
    private static final String[] COLUMNS = {
            "_id INTEGER PRIMARY KEY", "_data TEXT", "_display_name TEXT", "title TEXT", "duration INTEGER",
            "_size INTEGER", "date_added INTEGER", "date_modified INTEGER", "album_id INTEGER", "album TEXT",
            "artist TEXT", "mime_type TEXT", "bucket_id INTEGER", "bucket_display_name TEXT",
            "relative_path TEXT", "is_music INTEGER", "is_ringtone INTEGER", "is_notification INTEGER",
            "is_alarm INTEGER", "media_type INTEGER", "width INTEGER", "height INTEGER", "owner_package_name TEXT"};
    private static final String[] KINDS = {"audio", "video", "images", "files"};

    /**
     * Maps a path to its id. It is never cleared, so ids survive rescans. Ids run 1, 2, 3 in
     * first-seen order.
     */
    private final Map<String, Long> ids = new HashMap<>();
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * synchronized, so one scan's clear-and-refill cannot interleave with another's.
     */
    private synchronized SQLiteDatabase scan() {
        if (db == null) {
            // Created once, in memory (a null path), on the first scan.
            db = SQLiteDatabase.create(null);
            for (String kind : KINDS) {
                db.execSQL("CREATE TABLE " + kind + " (" + String.join(", ", COLUMNS) + ")");
            }
        }
        for (String kind : KINDS) {
            // Emptied on every scan, so deleted files drop out and new files appear.
            db.delete(kind, null, null);
        }
        File root = Environment.getExternalStorageDirectory();
        add(root, root);
        return db;
    }

    private void add(File root, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Every subfolder is scanned, at any depth.
            if (f.isDirectory()) {
                add(root, f);
                continue;
            }
            String kind = kind(f);
            // Files that are not audio, video or images are left out.
            if (kind == null) {
                continue;
            }
            ContentValues v = new ContentValues();
            String path = f.getAbsolutePath();
            Long id = ids.get(path);
            if (id == null) {
                // Uses the same numbering as insert() on the same map, so an inserted row keeps
                // its id when a scan finds its file.
                id = (long) ids.size() + 1;
                ids.put(path, id);
            }
            String name = f.getName();
            File parent = f.getParentFile();
            // A file in the Music folder gives "Music/". A file directly in the root gives "/".
            String relative = root.toPath().relativize(parent.toPath()).toString() + "/";
            v.put("_id", id);
            v.put("_data", path);
            v.put("_display_name", name);
            // "song.mp3" gets the title "song"; a name with no '.' stays whole.
            v.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            v.put("_size", f.length());
            // Dates are in seconds, as MediaStore stores them.
            v.put("date_added", f.lastModified() / 1000);
            v.put("date_modified", f.lastModified() / 1000);
            // Album and bucket ids come from the folder path's hash, so files in one folder share
            // them.
            v.put("album_id", Math.abs(parent.getAbsolutePath().hashCode()));
            v.put("album", parent.getName());
            v.put("artist", "<unknown>");
            v.put("mime_type", mime(f));
            v.put("bucket_id", Math.abs(parent.getAbsolutePath().hashCode()));
            v.put("bucket_display_name", parent.getName());
            v.put("relative_path", relative);
            v.put("is_music", kind.equals("audio") ? 1 : 0);
            v.put("is_ringtone", 0);
            v.put("is_notification", 0);
            v.put("is_alarm", 0);
            // MediaStore's media_type values: 2 is audio, 3 is video and 1 is an image.
            v.put("media_type", kind.equals("audio") ? 2 : kind.equals("video") ? 3 : 1);
            if (!kind.equals("images")) {
                // Images get no duration; the column stays null for them.
                v.put("duration", MediaDurations.millis(f));
            }
            db.insert(kind, null, v);
            // Each row goes into its kind's table and also into "files".
            db.insert("files", null, v);
        }
    }

    static String mime(File f) {
        String ext = f.getName().contains(".")
                ? f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        // These extensions map without MimeTypeMap. Other extensions fall back to it, and an
        // unknown one gives "", so kind() leaves the file out.
        switch (ext) {
            case "mp3": return "audio/mpeg";
            case "m4a": case "aac": return "audio/mp4";
            case "wav": return "audio/x-wav";
            case "ogg": return "audio/ogg";
            case "flac": return "audio/flac";
            case "amr": return "audio/amr";
            case "opus": return "audio/opus";
            case "mp4": return "video/mp4";
            case "mkv": return "video/x-matroska";
            case "webm": return "video/webm";
            case "3gp": return "video/3gpp";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "webp": return "image/webp";
            case "gif": return "image/gif";
            default:
                String m = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                return m == null ? "" : m;
        }
    }

    private static String kind(File f) {
        String m = mime(f);
        return m.startsWith("audio/") ? "audio" : m.startsWith("video/") ? "video" : m.startsWith("image/") ? "images" : null;
    }

    /** content://media/external/audio/media[/ID], .../video/media, .../images/media, .../file. */
    private static String table(Uri uri) {
        // Segments run like [external, audio, media, ID]. Segment 1 names the kind; "file" or
        // anything else maps to "files".
        List<String> seg = uri.getPathSegments();
        if (seg.size() >= 2 && (seg.get(1).equals("audio") || seg.get(1).equals("video") || seg.get(1).equals("images"))) {
            return seg.get(1);
        }
        return "files";
    }

    private static String withId(Uri uri, String selection) {
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment narrows the query to that _id, so the value joined into
        // the SQL is always digits.
        if (last != null && last.matches("\\d+")) {
            String byId = "_id = " + last;
            return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Album-art queries get a null cursor.
        if (uri.getPathSegments().contains("albumart")) {
            return null;
        }
        synchronized (this) {
            // The sort order is passed through; groupBy and having stay null.
            Cursor c = scan().query(table(uri), projection, withId(uri, selection), selectionArgs, null, null, sortOrder);
            // Filled here: a cursor filled later would read the tables while another query rescans them.
            c.getCount();
            return c;
        }
    }

    @Override
    public String getType(Uri uri) {
        Cursor c = query(uri, new String[]{"mime_type"}, null, null, null);
        try {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null) c.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString("_data");
        // A row given only a display name gets its file created under relative_path, or under
        // Music when none is given.
        if (path == null && values != null && values.getAsString("_display_name") != null) {
            String rel = values.getAsString("relative_path");
            File dir = new File(Environment.getExternalStorageDirectory(), rel == null ? "Music" : rel);
            dir.mkdirs();
            File created = new File(dir, values.getAsString("_display_name"));
            try {
                // As on a device, the new row's file exists (empty) for the app to write into.
                created.createNewFile();
            } catch (java.io.IOException e) {
                return null;
            }
            path = created.getAbsolutePath();
        }
        if (path == null) {
            return null;
        }
        synchronized (this) {
            // The id is assigned now; the row itself appears at the next query's scan.
            Long id = ids.get(path);
            if (id == null) {
                id = (long) ids.size() + 1;
                ids.put(path, id);
            }
            return ContentUris.withAppendedId(uri, id);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and returns the number of rows matched.
        Cursor c = query(uri, new String[]{"_id"}, selection, selectionArgs, null);
        int n = c == null ? 0 : c.getCount();
        if (c != null) c.close();
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Cursor c = query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        int n = 0;
        if (c != null) {
            while (c.moveToNext()) {
                // Counts only files actually deleted; their rows vanish at the next scan.
                if (new File(c.getString(0)).delete()) n++;
            }
            c.close();
        }
        return n;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor c = query(uri, new String[]{"_data"}, null, null, null);
        try {
            if (c == null || !c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        } finally {
            if (c != null) c.close();
        }
    }

    /** The last write or delete request the app made (MediaStore.createWriteRequest / createDeleteRequest). */
    static String lastRequest;
    /**
     * Static, so the request outlives the provider call until allowLastRequest answers it.
     */
    static List<Uri> lastRequestUris;

    /**
     * The system side of MediaStore.createWriteRequest / createDeleteRequest: a PendingIntent the app launches
     * for the user's consent; {@link #allowLastRequest} answers it as a user who allows (SystemDialogs).
     */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        // Other methods go to ContentProvider's default.
        if (!"create_write_request".equals(method) && !"create_delete_request".equals(method)) {
            return super.call(method, arg, extras);
        }
        lastRequest = method;
        // The request's uris arrive as the items of the clip_data extra.
        android.content.ClipData clip = extras.getParcelable("clip_data");
        lastRequestUris = new java.util.ArrayList<>();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            lastRequestUris.add(clip.getItemAt(i).getUri());
        }
        android.os.Bundle out = new android.os.Bundle();
        // The intent's action is the method name.
        out.putParcelable("result", android.app.PendingIntent.getActivity(getContext(), 0,
                new android.content.Intent(method), android.app.PendingIntent.FLAG_IMMUTABLE));
        return out;
    }

    /** The user allows the app's last request: for a delete the system deletes the files, then the app gets RESULT_OK. */
    static void allowLastRequest(android.app.Activity activity, int requestCode) {
        // With no pending request, no result is dispatched.
        if (lastRequest == null) {
            return;
        }
        if ("create_delete_request".equals(lastRequest)) {
            for (Uri uri : lastRequestUris) {
                // Goes through the resolver to this provider's delete(), which removes the files.
                activity.getContentResolver().delete(uri, null, null);
            }
        }
        // Cleared before dispatch, so each request is answered once.
        lastRequest = null;
        ((androidx.activity.ComponentActivity) activity).getActivityResultRegistry()
                .dispatchResult(requestCode, android.app.Activity.RESULT_OK, new android.content.Intent());
    }
}
