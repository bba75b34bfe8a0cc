/*
 * The callbacks an image request drives on its destination: start, success, failure and clear of a
 * load, size measurement with removable waiting callbacks, and storing the request. Lifecycle
 * start and stop arrive through LifecycleListener.
 */
package app.imagetarget;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * A target that loaded images are delivered into.
 */
public interface ImageTarget extends LifecycleListener {

    public void onResourceReady(Object resource);

    public void setRequest(Request request);

    public void onLoadFailed(Drawable errorDrawable);

    public Request getRequest();

    public void onLoadCleared(Drawable placeholder);

    public void getSize(SizeReadyCallback cb);

    public void onLoadStarted(Drawable placeholder);

    public void removeCallback(SizeReadyCallback cb);
}
