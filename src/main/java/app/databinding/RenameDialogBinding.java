/*
 * Inflates the rename_dialog layout and keeps its root, the name input and the cancel and confirm
 * texts. inflate checks four ids and throws on the first one missing. A fourth text is required
 * but not stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.app.resort.audio.cutter.music.editor.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Implementing ViewBinding lets code that accepts any binding take this one and read its root
 * through getRoot.
 */
public final class RenameDialogBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final TextInputEditText nameInput;

  public final TextView cancelText;

  public final TextView confirmText;

  public RenameDialogBinding(ConstraintLayout rootView,
      TextInputEditText nameInput, TextView cancelText,
      TextView confirmText) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
  }

  /**
   * Satisfies the ViewBinding contract. It returns the inflated root, already cast to
   * ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RenameDialogBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the dialog that shows this view must take getRoot() as its content.
    View root = inflater.inflate(R.layout.rename_dialog, null, false);
    int id;
    missingId: {
      id = R.id.etRenameRD;
      TextInputEditText etRenameRD = (TextInputEditText) ViewBindings.findChildViewById(root, id);
      if (etRenameRD == null) {
        break missingId;
      }

      id = R.id.tvCancelRD;
      TextView tvCancelRD = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvCancelRD == null) {
        break missingId;
      }

      id = R.id.tvConfirmRD;
      TextView tvConfirmRD = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvConfirmRD == null) {
        break missingId;
      }

      // Must exist for inflation to succeed, but it is not passed to the constructor and has no
      // field.
      id = R.id.tvRenameRD;
      TextView tvRenameRD = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvRenameRD == null) {
        break missingId;
      }

      // The argument order matches the constructor: input, then cancel, then confirm. The two
      // texts share a type, so swapping them would compile.
      return new RenameDialogBinding((ConstraintLayout) root, etRenameRD, tvCancelRD, tvConfirmRD);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
