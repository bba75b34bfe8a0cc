package ads.mediation;

import android.webkit.WebView;
import logging.ViewBindings;

/** Holds an ad's web view until it is destroyed. */
public class WebViewHolder {
    public WebView webView;

    public WebViewHolder(WebView webView) {
        this.webView = webView;
    }

    /**
     * Logs and returns; the throwable is not rethrown.
     */
    public static void onDestroyFailed(Throwable t) {
        ViewBindings.logError(null, "WebViewHolder: unable to destroy the web view - " + t);
    }
}
