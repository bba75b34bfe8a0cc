/*
 * Sends a click on a promo button to the controller's listener: action 0 runs the banner's action,
 * and any other value dismisses the banner.
 */
package ads.mediation;

import android.content.Context;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final PromoController owner;
    public final PromoAdData banner;

    public ButtonClickListener(PromoController owner, PromoAdData banner, int i) {
        this.action = i;
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        PromoAdData promoAdData = this.banner;
        PromoController promoController = this.owner;
        switch (i) {
            case 0:
                // Both branches take the context from the clicked view itself, not from a stored
                // context.
                Context context = view.getContext();
                promoController.listener.execute(promoAdData, null, 1, context);
                return;
            default:
                promoController.listener.dismiss(promoAdData, view.getContext());
                return;
        }
    }
}
