package app.imagetarget;

import android.graphics.drawable.Drawable;

import lifecycle.LifecycleListener;

import request.ImageRequest;

/**
 * A target that loaded images are delivered into.
 */
public interface ImageTarget extends LifecycleListener {

    public void onResourceReady(Object resource);

    public void setRequest(ImageRequest request);

    public void onLoadFailed(Drawable errorDrawable);

    public ImageRequest getRequest();

    public void onLoadCleared(Drawable placeholder);

    /**
     * getSize may answer at once or later; removeCallback withdraws a callback that is still
     * waiting for a size.
     */
    public void getSize(SizeCallback cb);

    public void onLoadStarted(Drawable placeholder);

    public void removeCallback(SizeCallback cb);
}
