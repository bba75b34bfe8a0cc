package ads.mediation;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Shows an ad's views; updateViews sets the visibility of the given ones. */
public class ViewContainer extends FrameLayout {
    public ViewContainer(Context context) {
        super(context);
    }

    /**
     * views itself must not be null.
     */
    public void updateViews(int visibility, View[] views) {
        for (View view : views) {
            // Null entries are skipped, so optional views can share one array.
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
