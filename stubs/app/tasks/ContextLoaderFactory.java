// Stand-in for Glide's private QMediaStoreUriLoader.Factory, the base of the minified StreamOrDescriptorLoaderFactory:
// builds the MediaStore URI loader over the registry's file and URI loaders for its data class.
package app.tasks;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;

import app.glide.MediaStoreUriLoader;

public abstract class ContextLoaderFactory implements ModelLoaderFactory {
    private final Context context;
    private final Class dataClass;

    public ContextLoaderFactory(Context context, Class dataClass) {
        this.context = context;
        this.dataClass = dataClass;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        return new MediaStoreUriLoader(context, multiFactory.build(File.class, dataClass),
                multiFactory.build(Uri.class, dataClass), dataClass);
    }

    @Override
    public void teardown() {
    }
}
