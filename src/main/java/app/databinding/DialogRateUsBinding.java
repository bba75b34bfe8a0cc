package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.resort.audio.cutter.music.editor.R;

import util.ViewLookup;

/**
 * Holds the rate dialog's submit button, close icon and rating bar; four more IDs must exist in
 * the layout.
 */
public final class DialogRateUsBinding {
  public final ConstraintLayout rootView;

  public final TextView btnSubmit;

  public final ImageView ivCancel;

  public final RatingBar rbRateUs;

  /** The label of the chosen rating, set when the binding is inflated from dialog_rate_us. */
  public TextView tvSelectedRating;

  public DialogRateUsBinding(ConstraintLayout rootView, TextView btnSubmit,
      ImageView ivCancel, RatingBar rbRateUs) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivCancel = ivCancel;
    this.rbRateUs = rbRateUs;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A missing view throws a NullPointerException naming its resource, never a binding with a null
   * field.
   */
  public static DialogRateUsBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.dialog_rate_us, null, false);
    int id;
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = (ImageView) ViewLookup.findChildViewById(id, rootView);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.rbRateUs;
      RatingBar rbRateUs = (RatingBar) ViewLookup.findChildViewById(id, rootView);
      if (rbRateUs == null) {
        break missingId;
      }

      // These four views, including the ones with file-location names, are required here but not
      // exposed; each must be present in dialog_rate_us.
      id = R.id.tvFileLocation;
      TextView tvFileLocation = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvFileLocation == null) {
        break missingId;
      }

      id = R.id.tvFileLocation23;
      TextView tvFileLocation23 = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvFileLocation23 == null) {
        break missingId;
      }

      id = R.id.tvLocationValue;
      TextView tvLocationValue = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvLocationValue == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = (TextView) ViewLookup.findChildViewById(id, rootView);
      if (tvOk == null) {
        break missingId;
      }

      // Only the first three lookups become fields; the others affect nothing but whether inflate
      // throws.
      DialogRateUsBinding binding = new DialogRateUsBinding((ConstraintLayout) rootView, btnSubmit,
          ivCancel, rbRateUs);
      binding.tvSelectedRating = (TextView) ViewLookup.findChildViewById(R.id.tvSelectedRating, rootView);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
