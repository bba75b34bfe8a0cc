/*
 * Holds a ConstraintLayout root with a card and an image view. It has no inflate, so whoever
 * constructs it must pass views that already sit in that layout.
 */
package app.databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class CardImageBinding {
  public final ConstraintLayout rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final MaterialCardView cardView;

  public final ImageView imageView;

  public CardImageBinding(ConstraintLayout rootView,
      MaterialCardView cardView, ImageView imageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
  }
}
