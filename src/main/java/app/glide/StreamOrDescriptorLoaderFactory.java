package app.glide;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import app.tasks.ContextLoaderFactory;

import java.io.InputStream;

public final class StreamOrDescriptorLoaderFactory extends ContextLoaderFactory {
    // Type 1 loads input streams; any other type loads file descriptors.
    public StreamOrDescriptorLoaderFactory(Context context, int type) {
        // The chosen class is the data type handed to the base factory.
        super(context, type == 1 ? InputStream.class : ParcelFileDescriptor.class);
    }
}
