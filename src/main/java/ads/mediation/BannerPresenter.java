package ads.mediation;

import android.view.View;

/**
 * Shows banners in a view and refreshes them every refreshDelay ms while refreshEnabled; loader
 * loads the next one.
 */
public class BannerPresenter {
    public final View adView;
    public boolean refreshEnabled;
    public long refreshDelay;
    public final DelayedActionRunnable refreshRunnable = new DelayedActionRunnable(this);
    public Runnable loader;

    public BannerPresenter(View adView) {
        this.adView = adView;
    }

    public void startRefresh() {
        // Cancelling first keeps at most one refresh queued, even when startRefresh is called
        // twice in a row.
        cancelRefresh();
        if (refreshEnabled && refreshDelay > 0) {
            adView.postDelayed(refreshRunnable, refreshDelay);
        }
    }

    public void cancelRefresh() {
        adView.removeCallbacks(refreshRunnable);
    }

    public void refresh() {
        if (loader != null) {
            loader.run();
        }
    }
}
