package ads.mediation;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The views of the in-ad browser's bar: the page title, the load progress and the view shown once loaded. */
public class BannerLoadingViews {
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final View loadedView;

    public BannerLoadingViews(TextView titleView, ProgressBar progressBar, View loadedView) {
        this.titleView = titleView;
        this.progressBar = progressBar;
        this.loadedView = loadedView;
    }

    /** The title shown for a URL until the page gives its own: the URL's host, or the URL itself. */
    public static String extractTitle(String url) {
        if (url == null) {
            // Null gives an empty title instead of the text "null".
            return "";
        }
        String host = Uri.parse(url).getHost();
        // A URL with no host part, e.g. a relative path, is shown as given.
        return host != null ? host : url;
    }
}
