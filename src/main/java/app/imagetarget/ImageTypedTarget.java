package app.imagetarget;

import android.widget.ImageView;

public final class ImageTypedTarget extends ImageViewTarget {
    // 0 shows Bitmap resources, any other value shows Drawable resources
    public final int type;

    /**
     * The type is fixed at construction; setResourceInternal casts each delivered resource
     * according to it.
     */
    public ImageTypedTarget (ImageView view, int type) {
        super(view);

        this.type = type;
    }
}
