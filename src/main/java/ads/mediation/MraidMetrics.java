package ads.mediation;

import android.graphics.Rect;

/** Where an MRAID ad sits, in dp: the screen, the root view and the web view. */
public class MraidMetrics {
    /**
     * The rects are overwritten in place on each update, never replaced.
     */
    public final Rect screen = new Rect();
    public final Rect root = new Rect();
    public final Rect webView = new Rect();
}
