/*
 * Holds a ConstraintLayout root and three text views passed in by the caller; the class has no
 * inflate or lookups.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TripleTextBinding {
  public final ConstraintLayout rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  /**
   * All three text parameters are TextView, so only argument order decides which view each field
   * gets.
   */
  public TripleTextBinding(ConstraintLayout rootView, TextView firstText,
      TextView secondText, TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }
}
