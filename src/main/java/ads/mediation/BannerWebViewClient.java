/*
 * Keeps banner link navigation inside the same WebView and sets the panel title from each new URL.
 */
package ads.mediation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class BannerWebViewClient extends WebViewClient {
    public final BannerLoadingViews panel;

    public BannerWebViewClient(BannerLoadingViews panel) {
      super();
      this.panel = panel;
  }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      this.panel.titleView.setText(BannerLoadingViews.extractTitle(url));
      // Returning true tells WebView the URL was already handled here.
      return true;
  }
}
