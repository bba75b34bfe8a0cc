package ads.mediation;

import android.view.View;

/** Presents a promo interstitial with a close button shown once it may be closed. */
public class InterstitialPromoPresenter {
    public final View closeButton;

    public InterstitialPromoPresenter(View closeButton) {
        this.closeButton = closeButton;
    }

    public void showCloseButton() {
        // Only ever shows the button; before this call it keeps its layout's visibility.
        closeButton.setVisibility(View.VISIBLE);
    }
}
