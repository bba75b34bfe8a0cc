package ads.mediation;

import android.view.View;

/** Presents an MRAID interstitial with a close button shown once it may be closed. */
public class InterstitialMraidPresenter {
    public final View closeButton;

    public InterstitialMraidPresenter(View closeButton) {
        this.closeButton = closeButton;
    }

    public void setCloseVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
