/*
 * Callbacks for loading and showing URLs, attaching a WebView, and handling web closing.
 */
package ads.mediation;

public interface WebAdListener {

    void loadUrl(String url);

    void attachWebView(android.webkit.WebView view);

    void showUrl(String url);

    void onWebClosed();
}
