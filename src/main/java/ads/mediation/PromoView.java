package ads.mediation;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of an interstitial promo; its buttons report to promoListener. */
public class PromoView extends FrameLayout {
    /**
     * Null until a listener is assigned.
     */
    public InterstitialPromoListener promoListener;

    public PromoView(Context context) {
        super(context);
    }
}
