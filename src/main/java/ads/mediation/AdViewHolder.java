package ads.mediation;

import android.view.View;

/** The views of a shown ad that an animation hides: content, background and two buttons. */
public class AdViewHolder {
    public final View contentView;
    public final View backgroundView;
    public final View primaryButton;
    public final View secondaryButton;

    /**
     * The views are stored as given, without null checks. Hiding them is up to the animation.
     */
    public AdViewHolder(View contentView, View backgroundView, View primaryButton, View secondaryButton) {
        this.contentView = contentView;
        this.backgroundView = backgroundView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
