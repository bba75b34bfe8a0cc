package host;

import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's storage: the public folders (Download/, Music/, ...) lie inside the external storage
 * directory, where the app's FileProvider paths (external-path) find them; Robolectric keeps them under a
 * root of their own. Registered for every run in robolectric.properties.
 */
@Implements(Environment.class)
public class DeviceStorage extends ShadowEnvironment {
    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        // A null type gives the storage root itself; "Music" gives the root's Music folder.
        File dir = type == null ? getExternalStorageDirectory() : new File(getExternalStorageDirectory(), type);
        // Created on demand, because callers write into the folder straight away.
        dir.mkdirs();
        return dir;
    }
}
