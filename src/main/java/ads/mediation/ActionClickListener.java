/*
 * Turns a click on a promo view into a progress report through the view's listener: action 0
 * reports progress 1, and every other action value reports 2.
 */
package ads.mediation;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final PromoView promoView;

    public ActionClickListener(PromoView promoView, int i) {
        this.action = i;
        this.promoView = promoView;
    }

    @Override
    public final void onClick(View view) {
        InterstitialPromoListener interstitialPromoListener;
        int i = this.action;
        PromoView promoView = this.promoView;
        // The listener is read at click time, so one set after this object was built is still
        // used. A null listener makes the click do nothing, and a listener that is not an
        // AdEventHandler makes the cast throw ClassCastException.
        switch (i) {
            case 0:
                interstitialPromoListener = promoView.promoListener;
                if (interstitialPromoListener != null) {
                    ((AdEventHandler) interstitialPromoListener).reportProgress(1);
                    return;
                }
                return;
            default:
                interstitialPromoListener = promoView.promoListener;
                if (interstitialPromoListener != null) {
                    ((AdEventHandler) interstitialPromoListener).reportProgress(2);
                    return;
                }
                return;
        }
    }
}
