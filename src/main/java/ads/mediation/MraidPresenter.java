package ads.mediation;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

/**
 * Presents an MRAID ad in a web view. state is the MRAID state: 0 loading, 1 default, 2 expanded,
 * 3 resized, 4 hidden. metrics tells the ad where it is.
 */
public class MraidPresenter {
    public final Context context;
    public final WebView webView;
    public final View rootView;
    /**
     * Starts at 0 (loading).
     */
    public int state;
    public ResizeProperties resizeProperties;
    public final MraidMetrics metrics = new MraidMetrics();

    public MraidPresenter(Context context, WebView webView, View rootView) {
        this.context = context;
        this.webView = webView;
        this.rootView = rootView;
    }

    /** Reads the screen, root view and web view bounds into metrics, in dp. */
    public void updateMetrics() {
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // The screen's origin is always 0,0; only its size is converted.
        metrics.screen.set(0, 0, toDp(display.widthPixels, display), toDp(display.heightPixels, display));
        read(rootView, metrics.root, display);
        read(webView, metrics.webView, display);
    }

    /** Shows the ad: the web view becomes visible and the state becomes default. */
    public void show() {
        webView.setVisibility(View.VISIBLE);
        // Becomes default from any prior state, expanded or resized included.
        state = 1;
    }

    /**
     * Coordinates are on screen; a view not yet laid out reads as zero size at its location.
     */
    private static void read(View view, Rect out, DisplayMetrics display) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Each edge is rounded on its own, so the width in dp can differ by one from the rounded
        // pixel width.
        out.set(toDp(location[0], display), toDp(location[1], display),
                toDp(location[0] + view.getWidth(), display), toDp(location[1] + view.getHeight(), display));
    }

    private static int toDp(int px, DisplayMetrics display) {
        // Rounds to the nearest dp: 300 px at density 2.75 gives 109.
        return Math.round(px / display.density);
    }
}
