package mraid;

import ads.mediation.MraidMetrics;
import android.graphics.Rect;
import android.webkit.WebView;

/**
 * The MRAID bridge of one web view: tells the page where it is (sendMetrics); its console listener
 * hears the page's console and alerts.
 */
public class MraidBridgeHolder {
    public Object consoleListener;
    public WebView webView;

    public void sendMetrics(MraidMetrics metrics) {
        // Metrics sent before a web view is attached are dropped, not queued.
        if (webView == null) {
            return;
        }
        Rect screen = metrics.screen;
        Rect root = metrics.root;
        Rect ad = metrics.webView;
        // All three calls go in one script, in this order. Example: a web view rect
        // (10,20)-(330,270) sends x:10, y:20, width:320, height:250.
        webView.evaluateJavascript("mraidbridge.setScreenSize({width:" + screen.width() + ",height:" + screen.height() + "});"
                + "mraidbridge.setMaxSize({width:" + root.width() + ",height:" + root.height() + "});"
                + "mraidbridge.setCurrentPosition({x:" + ad.left + ",y:" + ad.top + ",width:" + ad.width() + ",height:" + ad.height() + "});", null);
    }
}
