package ads.mediation;

import android.content.Context;
import android.widget.FrameLayout;

/** Presents an HTML interstitial; it becomes closeable by being made visible. */
public class InterstitialHtmlPresenter extends FrameLayout {
    /**
     * Without an (Context, AttributeSet) constructor this view cannot be inflated from XML.
     */
    public InterstitialHtmlPresenter(Context context) {
        super(context);
    }
}
