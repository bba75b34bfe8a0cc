package ads.mediation;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import mraid.MraidBridgeHolder;

/** Hears an MRAID page's console messages and JavaScript alerts. */
public interface MraidConsoleListener {
    void onConsoleMessage(ConsoleMessage consoleMessage, MraidBridgeHolder bridge);

    /**
     * jsResult must be confirmed or cancelled, or the page's alert stays blocked.
     */
    void onJsAlert(String message, JsResult jsResult);
}
