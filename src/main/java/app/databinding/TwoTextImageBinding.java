package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Plain holder for two text views and an icon; no lookup or presence check happens here, so any
 * field may be whatever the caller passed.
 */
public final class TwoTextImageBinding {
  public final ConstraintLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  public final ImageView icon;

  public TwoTextImageBinding(ConstraintLayout rootView, TextView firstText,
      TextView secondText, ImageView icon) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.icon = icon;
  }
}
