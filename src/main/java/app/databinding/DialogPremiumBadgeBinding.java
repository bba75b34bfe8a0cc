package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.resort.audio.cutter.music.editor.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the premium badge dialog's close icon and progress indicator; three more views are
 * required but not kept.
 */
public final class DialogPremiumBadgeBinding {
  public final ConstraintLayout rootView;

  public final ImageView ivCross;

  public final CircularProgressIndicator progressBar;

  public DialogPremiumBadgeBinding(ConstraintLayout rootView, ImageView ivCross,
      CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.ivCross = ivCross;
    this.progressBar = progressBar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first absent view, and its resource name goes into the thrown exception.
   */
  public static DialogPremiumBadgeBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_premium_badge, null, false);
    int id;
    missingId: {
      // imageView14, loader and textView7 are presence checks only; removing one from the layout
      // breaks inflate though no caller can read it.
      id = R.id.imageView14;
      ImageView imageView14 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.ivCross;
      ImageView ivCross = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.loader;
      LottieAnimationView loader = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new DialogPremiumBadgeBinding((ConstraintLayout) rootView, ivCross, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
