/*
 * Loads MediaStore content Uris on Android 10 (API 29) and later. Each Uri is handed, with its
 * requested width, height, options and target data class, to an AudioItem fetcher built from the
 * two delegate loaders. The Uri itself, wrapped in an ObjectKey, is the cache key.
 */
package app.glide;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

import com.bumptech.glide.load.model.ModelLoader;

public final class MediaStoreUriLoader implements ModelLoader {

    public final Context appContext;

    public final ModelLoader fileLoader;
    public final ModelLoader streamLoader;

    public final Class dataClass;

    public MediaStoreUriLoader(Context context,
            ModelLoader fileLoader, ModelLoader streamOpener,
            Class dataClass) {
        // Stores the application context rather than the context passed in.
        this.appContext = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.streamLoader = streamOpener;
        this.dataClass = dataClass;
    }

    @Override
    public boolean handles(Object model) {
        // Casts the model to Uri, so a non-Uri model throws ClassCastException; below API 29 every
        // model is declined.
        return Build.VERSION.SDK_INT >= 29 && MediaStoreUtil.isMediaStoreUri((Uri) model);
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        return new ModelLoader.LoadData(
                new ObjectKey(uri),
                new AudioItem(appContext, fileLoader, streamLoader, uri, width, height, options, dataClass));
    }
}
