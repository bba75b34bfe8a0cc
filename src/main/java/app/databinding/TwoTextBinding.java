package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Plain holder for a root layout and two text views, filled by the caller with no lookup.
 */
public final class TwoTextBinding {
  public final ConstraintLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  public TwoTextBinding(ConstraintLayout rootView, TextView firstText,
      TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
