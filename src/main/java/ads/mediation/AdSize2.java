package ads.mediation;

import android.view.View;

/**
 * A view shown after a delay: visibilityState 1 shows it at once, 2 counts currentTime down by the
 * 200 ms ticks until it is due. While running it ticks in its banner layout; stop() ends the ticks.
 */
public class AdSize2 {
    public final View view;
    public final BaseBannerLayout bannerLayout;
    public int visibilityState;
    public long currentTime;
    public boolean running;
    private final DelayedActionRunnable tick = new DelayedActionRunnable(this, 7);

    public AdSize2(View view, BaseBannerLayout bannerLayout) {
        this.view = view;
        this.bannerLayout = bannerLayout;
    }

    public void stop() {
        // Removes only the pending tick; visibility and running stay as they are.
        view.removeCallbacks(tick);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE, not INVISIBLE, so the view takes no layout space while hidden.
        view.setVisibility(View.GONE);
    }
}
