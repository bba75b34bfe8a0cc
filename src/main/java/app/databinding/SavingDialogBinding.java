/*
 * Inflates the saving_dialog layout and keeps its root, progress bar, status text and the two
 * file-name views. inflate requires five ids, the first of them an animation view it checks but
 * does not keep, and throws on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.resort.audio.cutter.music.editor.R;

/**
 * Holds the views of the saving dialog: the progress bar, the text and the file-name views.
 */
public final class SavingDialogBinding {
  public final ConstraintLayout rootView;

  public final ProgressBar progressBar;

  public final TextView savingText;

  public final TextView savedFileName;

  /**
   * An editable file-name field that sits alongside the read-only savedFileName text. Each is a
   * separate view, so text set in one does not appear in the other.
   */
  public final EditText savedFileNameEt;

  public SavingDialogBinding(ConstraintLayout rootView,
      ProgressBar progressBar, TextView savingText, TextView savedFileName, EditText savedFileNameEt) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.savingText = savingText;
    this.savedFileName = savedFileName;
    this.savedFileNameEt = savedFileNameEt;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SavingDialogBinding inflate(LayoutInflater inflater) {
    // Inflated unattached, so the dialog that uses it must set getRoot() as its content.
    View root = inflater.inflate(R.layout.saving_dialog, null, false);
    int id;
    missingId: {
      // A LottieAnimationView that must be present for inflation to succeed. The binding stores no
      // reference to it.
      id = R.id.loader;
      LottieAnimationView loader = (LottieAnimationView) ViewBindings.findChildViewById(root, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      // tvSaving is stored as savingText.
      id = R.id.tvSaving;
      TextView tvSaving = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvSaving == null) {
        break missingId;
      }

      id = R.id.savedFileName;
      TextView savedFileName = (TextView) ViewBindings.findChildViewById(root, id);
      if (savedFileName == null) {
        break missingId;
      }

      id = R.id.savedFileNameEt;
      EditText savedFileNameEt = (EditText) ViewBindings.findChildViewById(root, id);
      if (savedFileNameEt == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException after all
      // lookups have passed.
      return new SavingDialogBinding((ConstraintLayout) root, progressBar, tvSaving, savedFileName, savedFileNameEt);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
