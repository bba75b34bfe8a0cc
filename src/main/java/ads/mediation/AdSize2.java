package ads.mediation;

import android.view.View;

/**
 * A view shown after a delay: visibilityState 1 shows it at once, 2 counts currentTime down by the
 * 200 ms ticks until it is due.
 */
public class AdSize2 {
    public final View view;
    public int visibilityState;
    public long currentTime;

    public AdSize2(View view) {
        this.view = view;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
