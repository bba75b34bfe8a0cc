/*
 * Holds a ConstraintLayout root with two text views and an icon, all supplied by the caller. There
 * is no inflate.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TitleIconBinding {
  public final ConstraintLayout rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final TextView firstText;

  public final ImageView icon;

  public final TextView secondText;

  /**
   * The arguments are positional; both texts are TextView, so passing them in swapped order would
   * compile but assign the wrong views.
   */
  public TitleIconBinding(ConstraintLayout rootView, TextView firstText,
      ImageView icon, TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.icon = icon;
    this.secondText = secondText;
  }
}
