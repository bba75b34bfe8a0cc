/*
 * Animator listener that hides views of an ad view holder once an animation ends and ignores
 * start, repeat and cancel. The mode fixed at construction picks the views. Mode 0 hides the
 * content and background views. Any other value hides whichever of the two buttons are enabled.
 */
package ads.mediation;

import android.animation.Animator;
import android.view.View;

public final class HideOnAnimationListener implements Animator.AnimatorListener {
    public final AdViewHolder target;
    // Selects which group of views is hidden when the animation ends.
    public final int visibility;

    public HideOnAnimationListener(AdViewHolder adViewHolder, int visibility) {
        this.visibility = visibility;
        this.target = adViewHolder;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int variant = this.visibility;
        AdViewHolder adViewHolder = this.target;
        switch (variant) {
            case 0:
                adViewHolder.contentView.setVisibility(View.GONE);
                adViewHolder.backgroundView.setVisibility(View.GONE);
                break;
            default:
                // Each button is checked on its own, so an enabled one is hidden while a disabled
                // one keeps its current visibility.
                if (adViewHolder.primaryButton.isEnabled()) {
                    adViewHolder.primaryButton.setVisibility(View.GONE);
                }
                View view = adViewHolder.secondaryButton;
                if (view.isEnabled()) {
                    view.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
