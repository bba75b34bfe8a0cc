package app.glide;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import keys.SourceKey;

import options.LoaderOptions;

import shared.UriChecks;

import models.LoadEntry;
import models.SourceLoader;

/**
 * Loads MediaStore URIs through an AudioItem, which receives both the file and stream loaders.
 */
public final class MediaStoreUriLoader implements SourceLoader {

    public final Context appContext;

    public final SourceLoader fileLoader;
    public final SourceLoader streamLoader;

    public final Class dataClass;

    public MediaStoreUriLoader(Context context,
            SourceLoader fileLoader, SourceLoader streamOpener,
            Class dataClass) {
        // The application context is kept so the loader does not hold an activity.
        this.appContext = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.streamLoader = streamOpener;
        this.dataClass = dataClass;
    }

    @Override
    public boolean handles(Object model) {
        // Only API 29 and above; older devices leave these URIs to other loaders.
        return Build.VERSION.SDK_INT >= 29 && UriChecks.isMediaStoreUri((Uri) model);
    }

    @Override
    public LoadEntry buildLoadData(Object model, int width, int height, LoaderOptions options) {
        Uri uri = (Uri) model;
        // The URI alone keys the load, so width, height and options do not change the key.
        return new LoadEntry(
                new SourceKey(uri),
                new AudioItem(appContext, fileLoader, streamLoader, uri, width, height, options, dataClass));
    }
}
