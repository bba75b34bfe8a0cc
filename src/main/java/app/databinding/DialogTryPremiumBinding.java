/*
 * Inflates dialog_try_premium and keeps its root, premium button, close icon and price text.
 * inflate walks ten ids in a fixed order with androidx ViewBindings and stops at the first null,
 * naming that id in a NullPointerException. The three layouts, three images other than ivCross,
 * and two text views are required but not kept.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.resort.audio.cutter.music.editor.R;

import androidx.viewbinding.ViewBindings;

public final class DialogTryPremiumBinding {
  public final ConstraintLayout rootView;

  public final TextView btnGetPremium;

  public final ImageView ivCross;

  public final TextView tvPriceAfterTrial;

  /**
   * The two TextView parameters are positional, so passing the price text before the premium
   * button compiles but swaps the fields.
   */
  public DialogTryPremiumBinding(ConstraintLayout rootView,
      TextView btnGetPremium, ImageView ivCross,
      TextView tvPriceAfterTrial) {
    this.rootView = rootView;
    this.btnGetPremium = btnGetPremium;
    this.ivCross = ivCross;
    this.tvPriceAfterTrial = tvPriceAfterTrial;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogTryPremiumBinding inflate(LayoutInflater inflater) {
    // The root is inflated without a parent and must be a ConstraintLayout for the cast in the
    // return.
    View rootView = inflater.inflate(R.layout.dialog_try_premium, null, false);
    int id;
    missingId: {
      id = R.id.btnGetPremium;
      TextView btnGetPremium = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGetPremium == null) {
        break missingId;
      }

      // Each view's cast must match the class declared in the layout; a mismatch throws
      // ClassCastException instead of reporting a missing id.
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ivCross;
      ImageView ivCross = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }

      // linearLayout3 is cast to ConstraintLayout while linearLayout4 is cast to LinearLayout, so
      // each must have that class in the layout.
      id = R.id.linearLayout3;
      ConstraintLayout linearLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView77;
      TextView textView77 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView77 == null) {
        break missingId;
      }

      // tvPriceAfterTrial is checked last, so it is reported only when all nine earlier views are
      // present.
      id = R.id.tvPriceAfterTrial;
      TextView tvPriceAfterTrial = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAfterTrial == null) {
        break missingId;
      }

      return new DialogTryPremiumBinding((ConstraintLayout) rootView, btnGetPremium, ivCross,
          tvPriceAfterTrial);
    }
    // For example, if imageView3 is missing, id is R.id.imageView3 at this point, and the message
    // ends in id/imageView3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
