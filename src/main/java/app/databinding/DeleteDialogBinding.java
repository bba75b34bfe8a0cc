/*
 * Inflates delete_dialog, requires four text views and keeps only the cancel and delete buttons.
 * Lookups go through androidx ViewBindings.findChildViewById, and the first null result ends the
 * chain with a NullPointerException that names the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.resort.audio.cutter.music.editor.R;

import androidx.viewbinding.ViewBindings;

public final class DeleteDialogBinding {
  public final ConstraintLayout rootView;

  /** The layout's root, as view binding names it (read as .root). */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public final TextView tvCancelDD;

  public final TextView tvDeleteBtnDD;

  public DeleteDialogBinding(ConstraintLayout rootView, TextView tvCancelDD,
      TextView tvDeleteBtnDD) {
    this.rootView = rootView;
    this.tvCancelDD = tvCancelDD;
    this.tvDeleteBtnDD = tvDeleteBtnDD;
  }

  public static DeleteDialogBinding inflate(LayoutInflater inflater) {
    // The layout has no parent and is not attached, so the caller adds the root to a dialog. The
    // root must be a ConstraintLayout for the cast at the return.
    View rootView = inflater.inflate(R.layout.delete_dialog, null, false);
    int id;
    missingId: {
      id = R.id.tvCancelDD;
      TextView tvCancelDD = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDD == null) {
        break missingId;
      }

      id = R.id.tvDeleteBtnDD;
      TextView tvDeleteBtnDD = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteBtnDD == null) {
        break missingId;
      }

      // tvDeleteDD and tvDeleteTextDD must exist but are not stored, so callers cannot reach them
      // through this binding.
      id = R.id.tvDeleteDD;
      TextView tvDeleteDD = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDD == null) {
        break missingId;
      }

      id = R.id.tvDeleteTextDD;
      TextView tvDeleteTextDD = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteTextDD == null) {
        break missingId;
      }

      return new DeleteDialogBinding((ConstraintLayout) rootView, tvCancelDD, tvDeleteBtnDD);
    }
    // id still holds the failing lookup's id, so a missing tvDeleteDD gives a message ending in
    // id/tvDeleteDD.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
