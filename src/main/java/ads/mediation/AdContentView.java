package ads.mediation;

import android.view.View;

/** An ad's content view and the container it is shown in. */
public class AdContentView {
    /**
     * Both views are kept as passed; neither is checked for null.
     */
    public final View contentView;
    public final ViewContainer container;

    public AdContentView(View contentView, ViewContainer container) {
        this.contentView = contentView;
        this.container = container;
    }
}
