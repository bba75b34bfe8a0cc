/*
 * Inflates two_text_image and keeps its root, two texts and an icon through the constructor, then
 * fills three mutable button fields afterwards. All lookups use androidx
 * ViewBindings.findChildViewById with no null checks, so a missing id gives a null field rather
 * than an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.app.resort.audio.cutter.music.editor.R;

public final class TwoTextImageBinding {
  public final ConstraintLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  public final ImageView icon;

  /**
   * The constructor leaves btnGetPremium, ivCross and btnNoThanks null; only inflate assigns them.
   */
  public TwoTextImageBinding(ConstraintLayout rootView, TextView firstText,
      TextView secondText, ImageView icon) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.icon = icon;
  }

  /** The premium upsell dialog's buttons, set when the binding is inflated from two_text_image. */
  public TextView btnGetPremium;

  /**
   * Not final; it can be replaced after inflation, and it stays null on a binding built directly.
   */
  public ImageView ivCross;

  /**
   * Null when the layout has no btnNoThanks, so check it before setting a listener.
   */
  public TextView btnNoThanks;

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TwoTextImageBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.two_text_image, null, false);
    // The generic lookups take their type from the constructor parameter, so a view of the wrong
    // class throws ClassCastException here instead of returning null.
    TwoTextImageBinding binding = new TwoTextImageBinding((ConstraintLayout) root,
        ViewBindings.findChildViewById(root, R.id.firstText),
        ViewBindings.findChildViewById(root, R.id.secondText),
        ViewBindings.findChildViewById(root, R.id.icon));
    // These three fields are filled after construction, so the returned binding is fully set up
    // only when it comes from inflate.
    binding.btnGetPremium = ViewBindings.findChildViewById(root, R.id.btnGetPremium);
    binding.ivCross = ViewBindings.findChildViewById(root, R.id.ivCross);
    binding.btnNoThanks = ViewBindings.findChildViewById(root, R.id.btnNoThanks);
    return binding;
  }
}
