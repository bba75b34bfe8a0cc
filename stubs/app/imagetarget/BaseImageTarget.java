// Stand-in for Glide's BaseTarget as the minified ImageViewTarget copy extends it: the lifecycle callback the copy
// does not override (onDestroy) does nothing, as in Glide.
package app.imagetarget;

public abstract class BaseImageTarget implements ImageTarget {
    @Override
    public void onDestroy() {
    }
}
