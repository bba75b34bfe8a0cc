/*
 * WebChromeClient that serves one of two owners, chosen by mode. Mode 0 casts owner to
 * BannerLoadingViews and drives its progress bar, loaded view and title. Mode 1 casts owner to
 * MraidBridgeHolder and routes console messages and JavaScript alerts to its MraidConsoleListener.
 * Any other mode, and any callback a mode does not handle, falls back to the WebChromeClient
 * default. The mode must match the owner's type, because each branch casts without checking.
 */
package ads.mediation;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import logging.ViewBindings;
import mraid.MraidBridgeHolder;

public final class WebViewChromeClient extends WebChromeClient {
    public final Object owner;
    public final int mode;

    /**
     * owner must be a BannerLoadingViews for mode 0 or a MraidBridgeHolder for mode 1.
     */
    public WebViewChromeClient(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        switch (mode) {
            case 0:
            default:
                return super.onConsoleMessage(consoleMessage);
            case 1:
                // Logged for every console message in mode 1, whether or not a listener exists.
                ViewBindings.log(null, "MraidBridge: JS console message - " + consoleMessage.message() + " - at line " + consoleMessage.lineNumber());
                boolean z;
                MraidBridgeHolder mraidBridgeHolder = (MraidBridgeHolder) owner;
                MraidConsoleListener mraidConsoleListener = (MraidConsoleListener) mraidBridgeHolder.consoleListener;
                // Returning true tells the WebView the message was handled; with no listener, the
                // default handling applies.
                if (mraidConsoleListener != null) {
                    mraidConsoleListener.onConsoleMessage(consoleMessage, mraidBridgeHolder);
                    z = true;
                } else {
                    z = super.onConsoleMessage(consoleMessage);
                }
                return z;
        }
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        switch (mode) {
            case 0:
            default:
                return super.onJsAlert(webView, url, message, jsResult);
            case 1:
                MraidBridgeHolder mraidBridgeHolder = (MraidBridgeHolder) owner;
                boolean z;
                MraidConsoleListener mraidConsoleListener = (MraidConsoleListener) mraidBridgeHolder.consoleListener;
                // Returning true means the listener now owns the JsResult and must confirm or
                // cancel it before the page can continue.
                if (mraidConsoleListener != null) {
                    mraidConsoleListener.onJsAlert(message, jsResult);
                    z = true;
                } else {
                    z = super.onJsAlert(webView, url, message, jsResult);
                }
                return z;
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        switch (mode) {
            case 0:
                // For example, progress 40 with the bar gone shows the bar and hides the loaded
                // view, 60 then only updates the bar, and 100 hides the bar and shows the loaded
                // view again. A new load that reports below 100 brings the bar back.
                if (progress < 100) {
                    if (((BannerLoadingViews) owner).progressBar.getVisibility() == View.GONE) {
                        ((BannerLoadingViews) owner).progressBar.setVisibility(View.VISIBLE);
                        ((BannerLoadingViews) owner).loadedView.setVisibility(View.GONE);
                    }
                }
                ((BannerLoadingViews) owner).progressBar.setProgress(progress);
                if (progress >= 100) {
                    ((BannerLoadingViews) owner).progressBar.setVisibility(View.GONE);
                    ((BannerLoadingViews) owner).loadedView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                // Mode 1 gets no progress handling.
                super.onProgressChanged(webView, progress);
                return;
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        switch (mode) {
            case 0:
                // The text shown is read from the WebView rather than taken from the title
                // argument.
                super.onReceivedTitle(webView, title);
                ((BannerLoadingViews) owner).titleView.setText(webView.getTitle());
                ((BannerLoadingViews) owner).titleView.setVisibility(View.VISIBLE);
                return;
            default:
                super.onReceivedTitle(webView, title);
                return;
        }
    }

}
