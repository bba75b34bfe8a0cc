package referrer;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/** Reads the trackers a preinstall provider holds. */
public final class TrackerReader {
    public static final int logLevel = Log.INFO;

    /** The first row's first column of the provider's trackers, or null when it has none. */
    public static String readTrackers(Context context, String uri, ContentProviderClient client) throws Exception {
        // try-with-resources closes the cursor; a null cursor is allowed and is simply not closed.
        try (Cursor cursor = client.query(Uri.parse(uri), null, null, null, null)) {
            // A null cursor or no rows gives null; a failed query is thrown to the caller.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Reads only the first row's first column; any further rows are ignored.
            return cursor.getString(0);
        }
    }
}
