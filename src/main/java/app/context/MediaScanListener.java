/*
 * Scan-completion callback that ignores the path and Uri it is given and does nothing.
 */
package app.context;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
