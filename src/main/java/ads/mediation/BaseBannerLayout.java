package ads.mediation;

import android.content.Context;
import android.widget.FrameLayout;

/** The layout a banner is shown in; inactive once its banner has stopped. update() redraws it. */
public class BaseBannerLayout extends FrameLayout {
    public boolean active = true;

    public BaseBannerLayout(Context context) {
        super(context);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void update() {
        // requestLayout re-measures and invalidate redraws. Both are needed when the banner's size
        // or content changes.
        requestLayout();
        invalidate();
    }
}
