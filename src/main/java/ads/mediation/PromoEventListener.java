package ads.mediation;

import android.content.Context;

/** Told when a promo ad is closed by the user. */
public interface PromoEventListener {
    /**
     * Gets no promo, so a listener serving several promos cannot tell which closed.
     */
    void onClosed(Context context);
}
